/*
 * Gives the current process name by delegating to ProcessHelper with the given context.
 */
package unnamed;

import android.content.Context;

/** App helpers of the SDK facade (TorreRixCommonUtil). */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getCurProcessName(Context context) {
        return ProcessHelper.getProcessName(context);
    }
}
