/*
 * Joins three fields into one string: processName "app", shortMsg "crash" and longMsg "trace" give
 * "app: crash" then a newline and "trace".
 */
package unnamed;

import android.app.ActivityManager;

/**
 * Text of a process error state: the process name and short message, then the long message.
 */
public final class ProcessErrorFormatter {
    public static String format(ActivityManager.ProcessErrorStateInfo info) {
        return info.processName + ": " + info.shortMsg + "\n" + info.longMsg;
    }
}
