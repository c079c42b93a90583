/*
 * Keeps one shared controller that loads account info and tracks whether the account is logged
 * out, saving that state in the "scene_adk_account" key-value store. showLogoutTipIfNeeded first
 * queries OperationStatusManager. Only when the limit is not enabled does it run
 * checkLogoutStatus. That method answers from the stored flag when it is already set. Otherwise it
 * asks the server through checkStatus, saves the reply and reports it. A true result opens
 * LogoutTipActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.pack.activity.LogoutTipActivity;

import org.json.JSONObject;

public class AccountController {
    public static final String TAG = "AccountController";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    public static volatile AccountController instance;
    public final AccountNetController accountApi;

    public AccountController(Context context) {
        // Uses the application context so the long-lived singleton does not hold on to a passed-in
        // Activity.
        accountApi = new AccountNetController(context.getApplicationContext());
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore it.
     */
    public static AccountController getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountController.class) {
                if (instance == null) {
                    instance = new AccountController(context);
                }
            }
        }
        return instance;
    }

    public void requestAccountInfo(
            com.android.volley.Response.Listener<JSONObject> successListener,
            com.android.volley.Response.ErrorListener errorListener
    ) {
        accountApi.restoreAccount(successListener, errorListener);
    }

    /**
     * All three values go into the same store that isLoggedOut reads, so a later true flag lets
     * checkLogoutStatus skip the server.
     */
    public void saveAccountState(boolean isLogout, boolean isCanCancel, long applyCancelTime) {
        KeyValueStore store = new KeyValueStore(AdSdkFacade.getAppContext(), "scene_adk_account");
        store.putBoolean("ACCOUNT_IS_LOGOUT", isLogout);
        store.putBoolean("ACCOUNT_IS_CAN_CANCEL_LOGOUT", isCanCancel);
        store.putLong("ACCOUNT_CANCEL_TIME", applyCancelTime);
    }

    public void showLogoutTipIfNeeded(final Activity activity) {
        OperationStatusManager.getInstance().queryOperationStatus(new AppStatusListener() {
            @Override
            public void revertUsable() {
            }

            @Override
            public void appOperationStatus(boolean isLimitEnabled) {
                if (isLimitEnabled) {
                    return;
                }
                checkLogoutStatus((isLoggedOut) -> {
                    if (isLoggedOut) {
                        LogoutTipActivity.start(activity);
                    }
                });
            }
        });
    }

    public interface LogoutCheckCallback {
        void onResult(boolean isLoggedOut);
    }

    public void checkLogoutStatus(final LogoutCheckCallback callback) {
        // A stored logout is final here: the callback fires at once on the calling thread, and no
        // request is made.
        if (isLoggedOut()) {
            callback.onResult(true);
            return;
        }
        accountApi.checkStatus(
                (JSONObject data) -> {
                    final boolean is_logout = data.optBoolean("status", /* defValue= */ false);
                    final boolean is_can_cancel = data.optBoolean("isCanCancel", /* defValue= */ false);
                    // The cancel time is read only when logged out, e.g. status false with
                    // isCanCancel true is saved as (false, true, 0).
                    final long apply_cancel_time = is_logout
                            ? data.optLong("applyCancelTime", 0)
                            : 0;
                    saveAccountState(is_logout, is_can_cancel, apply_cancel_time);
                    callback.onResult(is_logout);
                },
                /* errorListener= */ null
        );
    }

    public boolean isLoggedOut() {
        final KeyValueStore store = new KeyValueStore(AdSdkFacade.getAppContext(), "scene_adk_account");
        // Reads false when nothing has been saved yet.
        return store.getBoolean("ACCOUNT_IS_LOGOUT", /* defValue= */ false);
    }
}
