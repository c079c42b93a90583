/*
 * Tracks each day's play time and the tourist's try time in a key-value store, and checks them
 * once a minute while an app activity is in front. registerLifeCycle must run first, so that
 * resumes start the minute timer and pauses bank the time. checkAndLogin then loads the saved
 * account, decides how the player enters, and keeps the listener that later checks report to. The
 * lifecycle callbacks, the timer and the dialog all run on the main thread through one Handler, so
 * the fields are read and written there without locks.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.talratra.guang.pack.bean.GameAccountLoginResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Anti-addiction: the game account the account service saved decides the login. An adult logs in;
 * a juvenile logs in while today's play time is under the account's hours, and is told the login
 * failed once it is used up; without an account the player enters tourist mode, whose try time
 * (an hour) ends in the tourist timeout dialog (exit, or go to registration). Play time counts
 * while an activity of the app is in front (registerLifeCycle).
 */
public final class AntiAddictionManager {
    /**
     * One hour of try time, 3,600,000 ms. It is summed across launches because it is stored, and
     * nothing in this class resets it.
     */
    public static final long TOURIST_MILLIS = 60 * 60 * 1000L;
    private static final long CHECK_MILLIS = 60 * 1000L;
    private static final String STORE = "AntiAddiction_SP";
    /** The login answer the account service saved, as JSON (GameAccountLoginResponse's fields). */
    public static final String KEY_ACCOUNT = "game_account";
    private static final String KEY_TOURIST_MILLIS = "tourist_millis";
    private static final String KEY_PLAY_DAY = "play_day";
    private static final String KEY_PLAY_MILLIS = "play_millis";

    private static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application application;
    private Activity topActivity;
    private long resumedAt;
    private LoginListener listener;
    private GameAccountLoginResponse account;
    private boolean tourist;
    private boolean timeoutShown;

    /**
     * Reschedules itself only while an activity is in front; a pause removes it, and the next
     * resume starts it again.
     */
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            countPlayTime();
            checkTime();
            if (topActivity != null) {
                handler.postDelayed(this, CHECK_MILLIS);
            }
        }
    };

    private AntiAddictionManager() {
    }

    public static AntiAddictionManager getInstance() {
        return INSTANCE;
    }

    public void registerLifeCycle(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
                resumedAt = SystemClock.elapsedRealtime();
                // Removing first keeps a single timer chain when one activity resumes after
                // another.
                handler.removeCallbacks(check);
                handler.postDelayed(check, CHECK_MILLIS);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Must come before topActivity is cleared, because countPlayTime returns at once
                // when there is no top activity.
                countPlayTime();
                handler.removeCallbacks(check);
                topActivity = null;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
            }
        });
    }

    /** True when the player logged in with an account; false in tourist mode or when refused. */
    public boolean checkAndLogin(LoginListener listener) {
        this.listener = listener;
        account = savedAccount();
        tourist = account == null;
        // Reset on each login so that a new tourist session can show the dialog again.
        timeoutShown = false;
        if (tourist) {
            if (store().getLong(KEY_TOURIST_MILLIS) >= TOURIST_MILLIS) {
                showTouristTimeout();
            } else {
                listener.onTouristModeEnter();
            }
            return false;
        }
        // A missing isAdult counts as juvenile, so the daily limit applies.
        if (!Boolean.TRUE.equals(account.isAdult) && juvenileTimeUsedUp()) {
            listener.onLoginFailed("juvenile play time used up today");
            return false;
        }
        listener.onLoginSuccess(account);
        return true;
    }

    private KeyValueStore store() {
        return new KeyValueStore(application != null ? application : AdSdkFacade.getAppContext(), STORE);
    }

    private GameAccountLoginResponse savedAccount() {
        String json = store().getString(KEY_ACCOUNT);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            GameAccountLoginResponse response = new GameAccountLoginResponse();
            // Absent keys give null strings. A non-boolean isAdult throws JSONException, which
            // makes the whole account null and the player a tourist.
            response.deviceId = o.optString("deviceId", null);
            response.token = o.optString("token", null);
            response.isAdult = o.has("isAdult") ? o.getBoolean("isAdult") : null;
            // A missing limit gives 0 hours, and a 0-hour limit counts as used up at once, since
            // any play time is at least 0.
            response.juvenilesPlayGameMaxHour = (float) o.optDouble("juvenilesPlayGameMaxHour", 0);
            return response;
        } catch (JSONException e) {
            return null;
        }
    }

    private boolean juvenileTimeUsedUp() {
        KeyValueStore store = store();
        // Time stored under another day counts as 0, so the limit starts afresh each calendar day.
        // For example, a 1.5-hour limit is 5,400,000 ms, and 5,400,000 ms played today reaches it.
        long today = today().equals(store.getString(KEY_PLAY_DAY)) ? store.getLong(KEY_PLAY_MILLIS) : 0L;
        return today >= (long) (account.juvenilesPlayGameMaxHour * 60 * 60 * 1000L);
    }

    private static String today() {
        // Formatted in the device's default time zone, so a change of zone moves the day boundary.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Adds the time since the last count to today's play time (and to the tourist's try time). */
    private void countPlayTime() {
        // resumedAt is 0 only before the first resume.
        if (topActivity == null || resumedAt == 0L) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long played = Math.max(0L, now - resumedAt);
        // Moving resumedAt to now makes each stretch count only once. Resumed at 10,000 and
        // checked at 70,000 adds 60,000; a pause at 100,000 then adds 30,000.
        resumedAt = now;
        KeyValueStore store = store();
        String day = today();
        long today = day.equals(store.getString(KEY_PLAY_DAY)) ? store.getLong(KEY_PLAY_MILLIS) : 0L;
        // The whole stretch is booked to today's date, even when it began before midnight.
        store.putString(KEY_PLAY_DAY, day);
        store.putLong(KEY_PLAY_MILLIS, today + played);
        // Try time only builds up in tourist mode after checkAndLogin has set a listener.
        if (tourist && listener != null) {
            store.putLong(KEY_TOURIST_MILLIS, store.getLong(KEY_TOURIST_MILLIS) + played);
        }
    }

    private void checkTime() {
        if (listener == null) {
            return;
        }
        if (tourist) {
            if (store().getLong(KEY_TOURIST_MILLIS) >= TOURIST_MILLIS) {
                showTouristTimeout();
            }
        } else if (account != null && !Boolean.TRUE.equals(account.isAdult) && juvenileTimeUsedUp()) {
            // Clearing the listener before the call makes the juvenile failure fire once. Later
            // checks stop at the null guard, while play time is still counted.
            LoginListener l = listener;
            listener = null;
            l.onLoginFailed("juvenile play time used up today");
        }
    }

    private void showTouristTimeout() {
        // Without a FragmentActivity in front, the flag stays false, so the next minute check
        // tries again.
        if (timeoutShown || !(topActivity instanceof FragmentActivity)) {
            return;
        }
        timeoutShown = true;
        final FragmentActivity activity = (FragmentActivity) topActivity;
        // Captures the activity and the listener of this moment, so a register click reports to
        // this login's listener even if a later login has replaced the field.
        final LoginListener l = listener;
        TouristTimeoutDialog.newInstance(new TouristTimeoutDialog.TouristActionListener() {
            @Override
            public void onExitClick() {
                // Finishes this activity and the ones below it in the task that share its
                // affinity.
                activity.finishAffinity();
            }

            @Override
            public void onRegisterClick() {
                // Registration (real-name verification) is the account service's, not in this app.
                if (l != null) {
                    l.onLoginFailed("registration unavailable");
                }
            }
        }).show(activity.getSupportFragmentManager(), "tourist_timeout");
    }
}
