/*
 * Builds a separate filters object from the crash type value, the header's session id and the
 * process name already in the report, and stores it under "filters".
 */
package unnamed;

import com.bytedance.xj.hf.w;

import org.json.JSONException;
import org.json.JSONObject;

/** The filter fields by which the crash server groups a report: its type, session and process. */
public final class CrashExtras {
    private CrashExtras() {
    }

    public static void fill(CrashInfo crashInfo, CrashHeader header, w crashType) {
        JSONObject filters = new JSONObject();
        // A failed put is ignored, so filters is always attached even if a field is missing; a
        // report without process_name leaves that key out.
        try {
            filters.put("crash_type", crashType.xj());
            filters.put("session_id", header.getSessionId());
            filters.put("process_name", crashInfo.getReportData().opt("process_name"));
        } catch (JSONException ignored) {
        }
        crashInfo.put("filters", filters);
    }
}
