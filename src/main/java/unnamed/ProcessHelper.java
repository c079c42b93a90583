/*
 * Finds the name of the current process. On API 28 and later it asks Application.getProcessName;
 * earlier versions search the ActivityManager's running processes for this pid.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import java.util.List;

/** This process's name (null when the system does not list it). */
public final class ProcessHelper {
    private ProcessHelper() {
    }

    public static String getProcessName(Context context) {
        // A null context returns null before any system lookup.
        if (context == null) {
            return null;
        }
        // From API 28 the name is read directly, with no service lookup or list scan.
        if (android.os.Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager and a null process list both fall through to the null result.
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only the entry whose pid equals this process's pid counts; if none matches, the
                // result is null.
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
