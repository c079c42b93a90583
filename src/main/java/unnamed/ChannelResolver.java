/*
 * Reads the manifest entry on every call, with no caching.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** The app's channel from its manifest meta-data "CHANNEL" (null when there is none). */
public final class ChannelResolver {
    private ChannelResolver() {
    }

    public static String resolve(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A meta-data value can be of any type, so it goes through String.valueOf; e.g. an
            // integer 12 becomes "12".
            Object channel = info.metaData != null ? info.metaData.get("CHANNEL") : null;
            return channel != null ? String.valueOf(channel) : null;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is treated the same as a missing entry.
            return null;
        }
    }
}
