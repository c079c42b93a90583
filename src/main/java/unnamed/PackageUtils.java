/*
 * Checks whether an app is installed by asking PackageManager for its package info and treating
 * NameNotFoundException as absent.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** Package look-ups. */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** Whether the package is installed (and visible to this app). */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context or package name answers false without any query.
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
