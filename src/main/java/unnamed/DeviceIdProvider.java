/*
 * getDeviceId forwards to DeviceIdUtils, which creates and saves an id on first use.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** The app's name and the SDK's device id. */
public final class DeviceIdProvider {
    private DeviceIdProvider() {
    }

    public static String getDeviceId(Context context) {
        return DeviceIdUtils.getDeviceId(context);
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        // Uses the label the package manager reports and falls back to the package name when there
        // is none.
        return label != null ? label.toString() : context.getPackageName();
    }
}
