/*
 * Singleton that decides whether the app may be used, combining a persisted stop flag, a persisted
 * account-logout state and a device activation result that arrives later. queryOperationStatus
 * answers a listener at once when the state is known, or parks it in waitingCallbacks until
 * handleStopInfo arrives. handleStopInfo persists the result, may open the stop-notice or
 * logout-tip activity, and answers every parked listener. Listeners for a cancellable logout are
 * also kept in revertCallbacks, so resetOperationState can tell them the app is usable again or
 * hand an activity bound by bindActivity to the stop dialog manager.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.pack.activity.AppUnusableNoticeActivity;
import com.talratra.guang.pack.activity.LogoutTipActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OperationStatusManager {
    /**
     * 日志
     */
    public static final String LOG_TAG = "ygsdk_USER";
    public DeviceActivateBean stopInfo;
    public boolean operationStopped = false;
    public boolean dialogShowing = false;
    public boolean accountLogout;
    public boolean canCancelLogout;
    public static OperationStatusManager instance = null;
    public List<AppStatusListener> waitingCallbacks;
    public List<AppStatusListener> revertCallbacks;

    /**
     * Restores the stop flag and both account flags from persistent storage, defaulting to false,
     * so a stop or logout recorded earlier applies before any new activation result arrives.
     */
    public OperationStatusManager() {
        this.operationStopped = new KeyValueStore(AdSdkFacade.getAppContext(), "APP_OPERATION_STATUS")
                .getBoolean("APP_IS_OPERATION", false);
        KeyValueStore keyValueStore = new KeyValueStore(AdSdkFacade.getAppContext(),"scene_adk_account");
        this.accountLogout = keyValueStore.getBoolean("ACCOUNT_IS_LOGOUT",false);
        this.canCancelLogout = keyValueStore.getBoolean("ACCOUNT_IS_CAN_CANCEL_LOGOUT", false);
        this.waitingCallbacks = Collections.synchronizedList(new ArrayList<>());
        this.revertCallbacks  = Collections.synchronizedList(new ArrayList<>());
    }

    public static OperationStatusManager getInstance() {
        if (instance == null) {
            synchronized (OperationStatusManager.class) {
                if (instance == null) {
                    instance = new OperationStatusManager();
                }
            }
        }
        return instance;
    }

    /**
     * Checks are made in priority order: a stored stop beats logout, and logout beats attribution.
     * Every branch except the waiting one answers onResult synchronously, with true meaning
     * stopped or logged out.
     */
    public void queryOperationStatus(final AppStatusListener onResult) {
        AdLogger.log(LOG_TAG, "appOperationStatus " + this.operationStopped, 2);
        if (operationStopped) {
            showStopNotice();
            onResult.appOperationStatus(true);
        } else if (accountLogout) {
            if(canCancelLogout) {
                // Only a cancellable logout can later be reverted, so only then is the listener
                // kept for revertUsable.
                revertCallbacks.add(onResult);
            }
            showLogoutTip();
            onResult.appOperationStatus(true);

        } else if (AttributionManager.getInstance().hasRequestedAttribution()) {
            AdLogger.info(LOG_TAG, "正常运营，没有停服");
            onResult.appOperationStatus(false);
        } else if (DeviceIdUtils.hasPhonePermission(AdSdkFacade.getAppContext().getApplicationContext())
                && null == stopInfo
                && !StopDialogManager.getInstance().isNoticeShown()) {
            // With phone permission granted, no activation result yet and no notice shown, the
            // answer waits for handleStopInfo, which drains this list.
            this.waitingCallbacks.add(onResult);
            AdLogger.info(LOG_TAG, "等待归因结果");
        } else {
            // Without phone permission, or once a result or notice exists, the app is treated as
            // running normally.
            AdLogger.info(LOG_TAG, "正常运营，没有停服");
            onResult.appOperationStatus(false);
        }
    }

    public void handleStopInfo(DeviceActivateBean result) {
        if (null != result && result.code == 200) {
            // stopInfo must be assigned before saveOperationStatus, which reads its notice title
            // and content.
            this.stopInfo = result;
            this.saveOperationStatus(result.showNotice);
            this.saveStopInfo(result);
            // Dialogs open only while some listener is waiting, and a stop notice takes precedence
            // over the logout tip. For example, showNotice false with cancelAccount true opens the
            // logout tip and answers the waiting listeners with true.
            if (this.waitingCallbacks != null && this.waitingCallbacks.size() > 0) {
                if (result.showNotice) {
                    showStopNotice();
                }else if(result.cancelAccount) {
                    if (canCancelLogout) {
                        // Waiting listeners are copied into revertCallbacks before
                        // notifyWaitingCallbacks clears the waiting list.
                        for (AppStatusListener listener: waitingCallbacks) {
                            revertCallbacks.add(listener);
                        }
                    }
                    showLogoutTip();
                }
                this.notifyWaitingCallbacks(result.showNotice || result.cancelAccount);
            }

        } else {
            // A missing or non-200 result releases waiting listeners as not stopped and leaves the
            // stored state unchanged.
            this.notifyWaitingCallbacks(false);
            AdLogger.info(LOG_TAG, "获取归因结果出现空或者 code = " + (result != null ? result.code : null));
        }
    }

    public final void showLogoutTip() {
        AdLogger.info(LOG_TAG, "弹出已注销Activity");
        // Set before the activity starts; it is cleared only through setDialogShowing.
        this.dialogShowing = true;
        LogoutTipActivity.start(AdSdkFacade.getAppContext());
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    public final void showStopNotice() {
        AdLogger.info(LOG_TAG, "弹出停服公告Activity");
        this.dialogShowing = true;
        AppUnusableNoticeActivity.start(AdSdkFacade.getAppContext());
    }

    public void setDialogShowing(boolean value) {
        this.dialogShowing = value;
    }
    public final void saveOperationStatus(boolean stopped) {
        this.operationStopped = stopped;
        KeyValueStore keyValueStore = new KeyValueStore(AdSdkFacade.getAppContext(), "APP_OPERATION_STATUS");
        keyValueStore.putBoolean("APP_IS_OPERATION", stopped);
        keyValueStore.putString("APP_STOP_OPERATION_TITLE", this.stopInfo.noticeTitle);
        keyValueStore.putString("APP_STOP_OPERATION_CONTENT", this.stopInfo.noticeContent);
    }

    public final void saveStopInfo(DeviceActivateBean result) {
        boolean change = result.cancelAccount;
        boolean can = result.canCancel;
        // A null cancel time is stored as 0.
        long timestamp = 0;
        Long timestampObject = result.applyCancelTime;
        if(timestampObject != null) {
            timestamp = timestampObject;
        }
        this.saveAccountStatus(change, can, timestamp);
    }

    public boolean isStopped() {
        // A logout counts as stopped even while operation itself continues.
        return this.operationStopped || accountLogout;
    }

    public final void notifyWaitingCallbacks(boolean stopped) {
        // Each waiting listener is answered once, then the list is emptied so that a later result
        // does not answer it again.
        for (AppStatusListener callback : this.waitingCallbacks) {
            callback.appOperationStatus(stopped);
        }
        this.waitingCallbacks.clear();
    }

    public void saveAccountStatus(boolean b, boolean c,  long timestampObject) {
        this.accountLogout = b;
        this.canCancelLogout = c;
        AccountController.getInstance(AdSdkFacade.getAppContext()).saveAccountState(b, c, timestampObject);
    }
    /**
     * 恢复可用状态并清除绑定的页面
     */
    public void resetOperationState(boolean switchForeground) {
        // When switching to the foreground with a bound activity, the activity and its callback go
        // to the stop dialog manager instead of reverting listeners. Otherwise each kept listener
        // gets revertUsable. In both cases the kept listeners and the binding are dropped
        // afterwards.
        if(switchForeground) {
            if(activity != null) {
                StopDialogManager.getInstance().bindActivity(activity, pendingListener);
            } else {
                for (AppStatusListener listener: revertCallbacks) {
                    listener.revertUsable();
                }
            }
        }

        revertCallbacks.clear();
        activity  = null;
        pendingListener = null;
    }

    public Activity activity;
    public StopCallback pendingListener;
    /**
     * 绑定页面
     * @param activity
     * @param listener
     */
    public void bindActivity(Activity activity, StopCallback listener) {
        // Binding is ignored when operation is stopped or the logout cannot be cancelled, so
        // resetOperationState then falls back to revertUsable.
        if(operationStopped || !canCancelLogout) {
            return;
        }
        this.activity = activity;
        this.pendingListener = listener;
    }
}
