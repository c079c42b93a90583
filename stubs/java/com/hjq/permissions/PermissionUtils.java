package com.hjq.permissions;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Collection;

/**
 * Stand-in for XXPermissions' permission helpers (not served): only the look-up that the callback
 * copies in src/main/java/com/hjq call, and the helpers unnamed/OverlayPermissionUtils calls.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** Whether the permission name is in the list. */
    public static boolean containsPermission(Collection<String> permissions, String permission) {
        return permissions != null && permissions.contains(permission);
    }

    public static Uri getPackageNameUri(Context context) {
        return Uri.parse("package:" + context.getPackageName());
    }

    /** Whether some activity answers the intent. */
    public static boolean isActivityIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * AppOps' mode of the operation for this app (its hidden checkOpNoThrow, the operation's code
     * looked up by name, else the code given); true when AppOps can't be asked.
     */
    public static boolean checkOpNoThrow(Context context, String opName, int opCode) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            int op;
            try {
                op = (Integer) AppOpsManager.class.getDeclaredField(opName).get(null);
            } catch (NoSuchFieldException e) {
                op = opCode;
            }
            Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(appOps, op, context.getApplicationInfo().uid, context.getPackageName());
            return (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }
}
