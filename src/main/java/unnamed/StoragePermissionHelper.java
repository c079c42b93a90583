/*
 * A lazily created singleton that obtains read access to shared storage for an activity and
 * reports the outcome through the onGet and onDenied callbacks. It first checks whether access is
 * already granted. Otherwise it allows one request per 24 hours, using a timestamp persisted in
 * the STANDARD_PERMISSIONS store. While the system prompt is open, it shows a tip through
 * permissionFlow. When it does not prompt, a dialog that links to the app's settings page is the
 * fallback. recordRequestTime keeps the persisted and in-memory timestamps in step.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.talratra.guang.standard.PermissionTipDialog;

import java.util.List;

public class StoragePermissionHelper {
    public static final String TAG = "xm_StandardPermissions";
    /**
     * getInstance creates this with a check, a lock on the class and a second check, so concurrent
     * first calls build only one helper.
     */
    public static StoragePermissionHelper instance;
    /**
     * Epoch milliseconds of the last recorded request, loaded in the constructor.
     * requestStoragePermission treats 0 as never requested.
     */
    public long lastStorageRequest;
    public long lastPhoneStateRequest;
    public PermissionFlow permissionFlow;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    public static final int ONE_DAY_MILLIS = 86400000;

    public static StoragePermissionHelper getInstance() {
        if (instance == null) {
            synchronized (StoragePermissionHelper.class) {
                if (instance == null) {
                    instance = new StoragePermissionHelper();
                }
            }
        }
        return instance;
    }

    public StoragePermissionHelper() {
        KeyValueStore sp = new KeyValueStore(AdSdkFacade.getAppContext(), "STANDARD_PERMISSIONS");
        lastPhoneStateRequest = sp.getLong(Manifest.permission.READ_PHONE_STATE);
        // The storage timestamp is always kept under READ_EXTERNAL_STORAGE, even when the media
        // permissions are the ones requested.
        lastStorageRequest = sp.getLong(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionFlow = new PermissionFlow();
    }


    public void reportPermissionEvent(Context context) {
        AttributionManager.getInstance().dispatchActivation(2);
    }


    public void requestStoragePermission(final Activity activity, String storageTip, @NonNull final Runnable onGet, @NonNull final Runnable onDenied) {
        int sdkVersionInt = Build.VERSION.SDK_INT;
        // On Android 13 and later, and only when the app also targets it, access counts as granted
        // if either media permission is held or the app manages all external storage. Otherwise
        // the legacy read permission decides.
        if (sdkVersionInt >= Build.VERSION_CODES.TIRAMISU && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED ||
                    Environment.isExternalStorageManager()) {
                onGet.run();
                return;
            }
        } else {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                onGet.run();
                return;
            }
        }
        final String tip;
        if (TextUtils.isEmpty(storageTip)) {
            tip = "为了能正常读取本地存储信息，保证应用的正常使用，我们会向系统申请“存储空间”权限，否则会影响正常使用";
        } else {
            tip = storageTip;
        }

        // Example: a call made 5 hours after the recorded request runs onDenied at once and opens
        // the settings dialog. A call made 25 hours after it goes on to the system prompt.
        if (lastStorageRequest != 0 && (System.currentTimeMillis() - lastStorageRequest) < ONE_DAY_MILLIS) {
            LogUtil.log(TAG, "距离上次申请权限不到24小时");
            onDenied.run();
            showPermissionTipDialog(activity, tip);
            return;
        }

        // The time is recorded before prompting, so the 24-hour window starts even if no result
        // ever arrives.
        recordRequestTime(Manifest.permission.READ_EXTERNAL_STORAGE);
        notifyRationale(tip);
        final long requestTime = System.currentTimeMillis();
        String[] permission;
        if (sdkVersionInt >= Build.VERSION_CODES.TIRAMISU && activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            permission = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        } else {
            permission = PermissionConstants.getPermissions("STORAGE");
        }
        PermissionUtils
                .permission(permission)
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                        // The rationale step always goes ahead with the request and shows no
                        // explanation of its own.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // In both outcomes, the tip is hidden before the caller's callback runs.
                        onPermissionFlowEnd();
                        onGet.run();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        onPermissionFlowEnd();
                        boolean hasDeniedForever = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0;
                        boolean hasDenied = permissionsDenied != null && permissionsDenied.size() > 0;
                        // The settings dialog appears only when both lists are non-empty and the
                        // denial came back within 500 ms of requestTime. onDenied runs in every
                        // case, after the dialog when one is shown.
                        if (hasDeniedForever && hasDenied) {
                            if ((System.currentTimeMillis() - requestTime) < 500) {
                                // 请求后500ms内即返回了拒绝结果
                                showPermissionTip(StoragePermissionHelper.this, activity, tip);
                            }
                        }
                        onDenied.run();
                    }
                })
                .theme(new PermissionUtils.ThemeCallback() {
                    @Override
                    public void onActivityCreate(Activity activity) {
                        // The helper activity that hosts the system prompt is made full screen.
                        ScreenUtils.setFullScreen(activity);
                    }
                })
                .request();
    }

    public static void showPermissionTip(StoragePermissionHelper helper, Activity activity, String storageTip) {
        helper.showPermissionTipDialog(activity, storageTip);
    }

    public final void showPermissionTipDialog(final Activity activity, String tip) {
        // The first runnable shows a toast and then opens this app's system details page in a new
        // task. The second, run on dismissal, does nothing.
        new PermissionTipDialog(activity).show("存储权限申请", tip, new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLong("请先打开存储权限");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Every permission name is persisted, but only the phone-state and storage names also update a
     * cached field.
     */
    public void recordRequestTime(String permission) {
        long currentTimeMillis = System.currentTimeMillis();
        new KeyValueStore(AdSdkFacade.getAppContext(), "STANDARD_PERMISSIONS").putLong(permission, currentTimeMillis);
        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            lastPhoneStateRequest = currentTimeMillis;
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            lastStorageRequest = currentTimeMillis;
        }
    }

    public long getRequestTime(String permission) {
        // Unlike the cached fields, this reads the store on every call.
        return new KeyValueStore(AdSdkFacade.getAppContext(), "STANDARD_PERMISSIONS").getLong(permission);
    }

    public void notifyRationale(String tip) {
        permissionFlow.showTip(tip);
    }

    public void onPermissionFlowEnd() {
        permissionFlow.hideTip();
    }
}
