/*
 * report turns flags and labels into one properties object, keeps it as the last report and tracks
 * it. retryReport tracks that same object again. Both go through send, which does nothing until
 * the facade has an app context.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Reports, with each app start, what the Shumeng device-id SDK contributed (whether its id was
 * sent, its labels) to the statistics service; retryReport sends the last report again.
 */
public final class ShumengReporter {
    public static final String EVENT = "shumeng_app_start";
    private static volatile JSONObject lastReport;

    private ShumengReporter() {
    }

    public static void report(Map<String, Boolean> flags, Map<String, String> labels) {
        JSONObject properties = new JSONObject();
        try {
            if (flags != null) {
                for (Map.Entry<String, Boolean> flag : flags.entrySet()) {
                    // A null flag value counts as false.
                    properties.put(flag.getKey(), Boolean.TRUE.equals(flag.getValue()));
                }
            }
            if (labels != null) {
                for (Map.Entry<String, String> label : labels.entrySet()) {
                    // Labels are put after flags, so a label overwrites a flag with the same key.
                    properties.put(label.getKey(), label.getValue());
                }
            }
        } catch (JSONException e) {
            // If a put fails, nothing is kept or sent, and the earlier last report stays.
            return;
        }
        // The report is stored before sending, so a send skipped for lack of a context can be made
        // up later by retryReport.
        lastReport = properties;
        send(properties);
    }

    public static void retryReport() {
        JSONObject properties = lastReport;
        if (properties != null) {
            send(properties);
        }
    }

    private static void send(JSONObject properties) {
        // Without a context the send is dropped, but the properties stay in lastReport.
        if (AdSdkFacade.getAppContext() == null) {
            return;
        }
        AnalyticsClient.getInstance(AdSdkFacade.getAppContext()).track(EVENT, properties);
    }
}
