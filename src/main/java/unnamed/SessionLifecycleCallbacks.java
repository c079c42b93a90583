/*
 * Tracks app sessions through activity lifecycle callbacks. Each pause stores a timestamp, and a
 * later start whose gap from it exceeds the timer's timeout sends an "$AppStart" event. The first
 * such event reports resume_from_background as false and later ones report true, because the flag
 * is set after each event is tracked. Only the start and pause callbacks do anything.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public static final String LOG_TAG = "ygsdk_INNER_SENSORS_DATA";

    public boolean resumeFromBackground = false;
    public DateStore dateStore = new DateStore();
    public FlagStore startStore = new FlagStore();
    public SensorsAppPauseTimer sessionTimer = new SensorsAppPauseTimer();


    public final void saveCurrentDateIfEmpty() {
        if (TextUtils.isEmpty(dateStore.getValue())) {
            dateStore.setValue(DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd"));
        }
    }

    public final boolean isSessionTimedOut() {
        // The current time is raised to at least a fixed floor. abs keeps the gap positive even if
        // the stored pause time is ahead of the clock.
        long paused = Math.max(System.currentTimeMillis(), 946656000000L);
        long interval = Math.abs(paused - sessionTimer.getAppPausedTime());
        boolean timeout = (interval > sessionTimer.getPauseTimeout());
        AdLogger.log(LOG_TAG, "SessionTimeOut:" + timeout);
        return timeout;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only a start after a long enough pause counts as a new session, so quick switches
        // between activities stop here.
        if (!isSessionTimedOut()) {
            return;
        }
        try {
            saveCurrentDateIfEmpty();
            if (startStore.getValue()) {
                startStore.setValue(false);
            }
            JSONObject properties = new JSONObject();
            properties.put("$resume_from_background", resumeFromBackground);


            // A failure to add the screen name is caught here, so the event is still tracked
            // without it.
            try {
                properties.put("$screen_name", activity.getClass().getName());
            } catch (Exception e) {
                // the screen name is optional
            }
            EventTracker.getInstance().track("$AppStart", properties);
            // Set only after track runs, so a JSONException while building the properties leaves
            // the next event still reporting false.
            resumeFromBackground = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Each pause overwrites the timestamp, so the gap is always measured from the most recent
        // pause.
        sessionTimer.setAppPausedTime(System.currentTimeMillis());
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
