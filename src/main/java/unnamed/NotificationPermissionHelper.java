/*
 * Sends a one-shot notification permission request from the current top activity; the answer
 * arrives in that activity's permission callback under REQUEST_CODE.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ActivityUtils;

/** Asks the top activity for the notification permission (a runtime permission from API 33). */
public final class NotificationPermissionHelper {
    private static final int REQUEST_CODE = 0x4e50;

    private NotificationPermissionHelper() {
    }

    public static void request() {
        Activity activity = ActivityUtils.getTopActivity();
        // Below API 33 there is no runtime request for this permission, so nothing is asked;
        // without a top activity the request is dropped.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE);
    }
}
