/*
 * Lifecycle callbacks that keep a weak reference to the newest created or resumed activity, in a
 * static field shared by all instances. After SDK init, resumes are also forwarded to AdSdkFacade.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Remembers the resumed activity (weakly) and tells the ad sources about resumes. */
public class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Held weakly so a finished activity can still be collected, which means getCurrent may return
     * null even before onActivityDestroyed runs.
     */
    private static volatile WeakReference<Activity> current = new WeakReference<>(null);
    public final SdkParams config;

    public TopActivityTracker(SdkParams config) {
        this.config = config;
    }

    public static Activity getCurrent() {
        return current.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
        // Before SDK init the resume is only recorded, not forwarded.
        if (AdSdkFacade.isInitialized()) {
            AdSdkFacade.notifyActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the destroyed activity is the remembered one, so
        // destroying a background activity leaves the top one in place.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
