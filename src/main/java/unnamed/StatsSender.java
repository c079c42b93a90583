/*
 * Sends a map of report parameters as a JSON body to a given URL through RiskInfoRequest. A
 * failure is only logged with its message under the "stats" tag and is not rethrown to the caller.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/** Posts a statistics report's parameters, as a JSON body, to its address. */
public final class StatsSender {
    private StatsSender() {
    }

    public static void send(Context context, String url, Map<String, String> params) {
        RiskInfoRequest.create(context).url(url).params(new JSONObject(params))
                .onError(error -> AdLogger.log("stats", "send failed: " + error.getMessage()))
                .build().send();
    }
}
