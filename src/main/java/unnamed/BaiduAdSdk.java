/*
 * Sets up an ad source built on the Baidu mobile ads SDK. initSdk stops early when the app id is
 * empty. It then gives WebView a per-process data directory for processes other than the main one
 * on Android P and later, and initialises the ad SDK only in processes whose name starts with the
 * package name. Last, it starts the OAID SDK and logs the code it returns. The ad SDK's permission
 * flags are set later, from onActivityResumed, while the inherited needsPermissions flag is true.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.List;

public class BaiduAdSdk extends AdSource {
    public static final String APP_LIST_PERMISSION_KEY = "key_has_request_app_list_permission";
    public static final String SDK_NAME = "baidu";

    /**
     * For each permission the activity does not hold, sets the matching MobadsPermissionSettings
     * flag to true. Location is flagged when either fine or coarse location is missing, and
     * checkSelfPermission needs API 23.
     */
    @TargetApi(23)
    private void requestPermissions(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionStorage(true);
        }
        // 主动开启权限
        if ((activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                || (activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            MobadsPermissionSettings.setPermissionLocation(true);
        }

        KeyValueStore spHelper = new KeyValueStore(activity, "baidu_sdk");
        // The stored key makes the app-list flag a one-time step: the key is written before the
        // flag is set, so later calls that read the same "baidu_sdk" store skip it.
        boolean needRequest = !spHelper.getBoolean(APP_LIST_PERMISSION_KEY, false);
        if (needRequest) {
            spHelper.putBoolean(APP_LIST_PERMISSION_KEY, true);
            MobadsPermissionSettings.setPermissionAppList(true);
        }
    }

    @Override
    public boolean supportsVersion(int version) {
        return true;
    }

    @Override
    public void initSdk(Context context, SdkParams baiduAppId) {
        // A null or empty app id ends the whole init, so the OAID SDK below is not started either.
        if (TextUtils.isEmpty(baiduAppId.getBaiduAppId())) {
            AdLogger.error(null, "百度sdk 初始化失败，appid 为空");
            return;
        }
        // 获取当前进程名,如果进程名为包名，则代表是在主进程里
        String processName = ProcessHelper.getProcessName(context);

        // Since Android P, processes of one app cannot share a WebView data directory, so a
        // non-main process uses its process name as the suffix. This has to run before any WebView
        // is created in that process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // The main process and sub-processes named with the package prefix (e.g.
        // "com.example:remote" for package "com.example") initialise the ad SDK; a null name skips
        // it.
        if (null != processName && processName.startsWith(context.getPackageName())) {

            initBaiduSdk(context, baiduAppId);

            initExtraSdk();

        }

        // 移动安全联盟oaid sdk
        try {
            // Runs in every process, even when the ad SDK init was skipped. The callback only logs
            // the OAID, and any Throwable from the call is printed and ignored.
            int error = MdidSdkHelper.InitSdk(AdSdkFacade.getAppContext(), true, (boolean isSupport, IdSupplier supplier) -> {
                if (supplier != null) {
                    AdLogger.debug(null, "oaid=" + supplier.getOAID());
                }
            });
            AdLogger.info("ygsdk_USER", "mdidsdk 初始化" + error);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isNativeAdType(int type) {
        // Only types 5 and 6 count as native ads.
        return type == 6 || type == 5;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // Flags are set on the first resume while needsPermissions is true. The field is cleared
        // on every resume, so later resumes do nothing until it is set again.
        if (needsPermissions) {
            requestPermissions(activity);
        }
        needsPermissions = false;
    }

    /**
     * Finds this process's name by matching the current pid against the running app processes.
     * Returns null for a null context or when no entry matches.
     */
    public final String getProcessName(Context cxt) {
        if (cxt == null) return null;
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == android.os.Process.myPid()) {
                return procInfo.processName;
            }
        }
        return null;
    }

    @Override
    public String getPlatformName() {
        return SDK_NAME;
    }

    public final void initBaiduSdk(Context applicationContext, SdkParams id) {
        // 初始化百度广告sdk
        new BDAdConfig
                .Builder()
                .setAppName(id.getAppName())
                .setAppsid(id.getBaiduAppId())
                .build(applicationContext.getApplicationContext())
                .init();
        // The read-device-ID flag is set to true right after init, whether or not READ_PHONE_STATE
        // is granted.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
    }

    /** Baidu's optional extra modules: none are part of the build (the Baidu SDK is a stand-in). */
    public final void initExtraSdk() {
    }
}
