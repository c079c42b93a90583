/*
 * Finds a process in an error state by scanning ActivityManager's list and returning the first
 * entry whose condition equals the given code.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Looks up the processes in an error state.
 */
public final class ActivityManagerUtils {
    /**
     * The first process error state whose condition (for example
     * ProcessErrorStateInfo.NOT_RESPONDING) is the given one, or null when there is none.
     */
    public static ActivityManager.ProcessErrorStateInfo getProcessErrorStateInfo(Context context, int condition) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager and a null list both end in null; getProcessesInErrorState
        // returns null when no process is in error.
        List<ActivityManager.ProcessErrorStateInfo> states = am == null ? null : am.getProcessesInErrorState();
        if (states == null) {
            return null;
        }
        for (ActivityManager.ProcessErrorStateInfo state : states) {
            if (state.condition == condition) {
                return state;
            }
        }
        return null;
    }
}
