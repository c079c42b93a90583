/*
 * Both checks pass the same context straight to DeviceUtils and return its answer unchanged.
 */
package unnamed;

import android.content.Context;

/** The device flags the impression reports carry: developer options and USB debugging. */
public final class DeviceChecker {
    private DeviceChecker() {
    }

    public static boolean isDevSettingEnabled(Context context) {
        return DeviceUtils.isDevelopmentSettingsEnabled(context);
    }

    public static boolean isUsbDebugEnabled(Context context) {
        return DeviceUtils.isUsbDebugEnabled(context);
    }
}
