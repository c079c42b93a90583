// Stand-in for XXPermissions' version checks (com.hjq.permissions; not served): the ones that the
// copy unnamed/OverlayPermissionUtils calls (README: Stand-ins).
package com.hjq.permissions;

import android.os.Build;

public final class AndroidVersion {
    public static boolean isAndroid4_4() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAndroid6() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAndroid11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
