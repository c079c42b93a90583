/*
 * Gathers diagnostic data for the current process: an error report built from ActivityManager
 * state, and the main thread's live stack as JSON. The two methods share no state and can be
 * called in any order.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreadStackUtils {

    /**
     * Returns null when no error state is found or when it belongs to another process id.
     */
    public static String getAnrStackTrace(Context context, int i) {
        String message = null;
        ActivityManager.ProcessErrorStateInfo info = ActivityManagerUtils.getProcessErrorStateInfo(context, i);
        // Only report errors that belong to this process
        if (info != null && android.os.Process.myPid() == info.pid) {
            message = ProcessErrorFormatter.format(info);
        }
        return message;
    }

    public static JSONObject getMainThreadStack(boolean z) throws JSONException {
        StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
        JSONObject json = new JSONObject();
        // The count is fixed at 1 because only the main looper's thread is sampled.
        json.put("thread_number", 1);
        json.put("mainStackFromTrace", StackTraceFormatter.format(stackTrace));
        return json;
    }
}
