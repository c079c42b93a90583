/*
 * Keeps a count of activities between onStart and onStop, and registers once on the application;
 * isForeground is true while that count is above zero. The other lifecycle callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Counts the started activities, so the SDK knows whether the app is in the foreground. */
public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final AppLifecycleTracker INSTANCE = new AppLifecycleTracker();
    /**
     * Changed under the instance lock by the start and stop callbacks; volatile so that
     * isForeground can read it without the lock.
     */
    private volatile int started;
    private volatile boolean registered;

    private AppLifecycleTracker() {
    }

    public static AppLifecycleTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application) {
        // The flag stops a second init from registering the callbacks again, which would count
        // every start and stop twice.
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // Clamped at zero, so a stop with no matching start, such as an activity started before
        // registration, cannot leave the count negative.
        started = Math.max(0, started - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
