/*
 * Builds a JSON object that maps each live thread's name to its stack text, one "\tat frame" line
 * per frame.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** The stacks of the process's other live threads at the time of a crash. */
public final class ThreadInfoProvider {
    private final Context context;

    public ThreadInfoProvider(Context context) {
        this.context = context;
    }

    public JSONObject getAllThreadStacks() {
        JSONObject stacks = new JSONObject();
        // The calling thread is included too. Threads sharing a name overwrite each other, because
        // put replaces an existing key.
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            StringBuilder trace = new StringBuilder();
            for (StackTraceElement element : entry.getValue()) {
                trace.append("\tat ").append(element).append('\n');
            }
            try {
                // A JSONException is swallowed here, so one bad entry doesn't stop the rest of the
                // dump.
                stacks.put(entry.getKey().getName(), trace.toString());
            } catch (JSONException ignored) {
            }
        }
        return stacks;
    }
}
