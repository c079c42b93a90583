/*
 * Writes the replacement's outcome and timings as one log line instead of sending them anywhere.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The meteor replacement's step trace (AdReplaceHelper). The event it is reported under is in no
 * file, so the trace is logged.
 */
public final class AdReportUploader {
    private AdReportUploader() {
    }

    public static void upload(JSONObject exchangeParams, JSONObject response, int code, String message,
                              long requestConsumeTime, long jsonPackTime, long totalConsumeTime, String steps) {
        // For code 0, message "ok" and times 120, 5 and 130, the line reads "replace 0 ok, request
        // 120 ms, pack 5 ms, total 130 ms, steps " followed by the steps text.
        AdLogger.log("ygsdk_AD_LOAD", "replace " + code + " " + message + ", request " + requestConsumeTime
                + " ms, pack " + jsonPackTime + " ms, total " + totalConsumeTime + " ms, steps " + steps);
    }
}
