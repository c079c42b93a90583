/*
 * Holds one crash report as a JSON object. create seeds it with the crash time, thread name, stack
 * trace text and package. Assemblers then add fields through put and attach the header.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** One crash report of the crash module copy: its fields and its header as one JSON object. */
public final class CrashInfo {
    private final JSONObject data = new JSONObject();

    public static CrashInfo create(long crashTime, Context context, Thread thread, Throwable throwable) {
        CrashInfo info = new CrashInfo();
        info.put("crash_time", crashTime);
        info.put("crash_thread_name", thread != null ? thread.getName() : null);
        // Log.getStackTraceString gives an empty string for a null throwable.
        info.put("data", Log.getStackTraceString(throwable));
        info.put("package", context != null ? context.getPackageName() : null);
        return info;
    }

    public void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public void setHeader(CrashHeader header) {
        put("header", header.toJson());
    }

    /**
     * This is the live object, not a copy, so edits through it change the report.
     */
    public JSONObject getReportData() {
        return data;
    }
}
