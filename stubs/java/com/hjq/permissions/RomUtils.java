// Stand-in for XXPermissions' ROM checks (com.hjq.permissions; not served): the ones that the copy
// unnamed/OverlayPermissionUtils calls, each by the system property its ROM sets (README: Stand-ins).
package com.hjq.permissions;

import android.text.TextUtils;

public final class RomUtils {
    public static boolean isMiui() {
        return has("ro.miui.ui.version.name");
    }

    /** MIUI optimization is on unless the developer setting turned it off. */
    public static boolean isMiuiOptimization() {
        return !"false".equals(get("persist.sys.miui_optimization"));
    }

    public static boolean isEmui() {
        return has("ro.build.version.emui");
    }

    public static boolean isColorOs() {
        return has("ro.build.version.opporom");
    }

    public static boolean isOriginOs() {
        return has("ro.vivo.os.version");
    }

    public static boolean isOneUi() {
        return has("ro.build.version.oneui");
    }

    private static boolean has(String key) {
        return !TextUtils.isEmpty(get(key));
    }

    /** A system property through the hidden SystemProperties, or "" when it can't be read. */
    private static String get(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
