/*
 * Sends ad events to the ad service as a JSON POST. The body wraps the event name and its data,
 * and the request goes out through the shared HTTP client, fire-and-forget with no result
 * returned.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the ad events the ad service counts itself (impressions, clicks, launches) to
 * "commerce_xmustang_service/api/ad/event/upload".
 */
public final class EventUploader {
    /**
     * The path is joined to UrlBuilder's host and the service name from AdConfigLoader to form the
     * full URL.
     */
    public static final String PATH = "/api/ad/event/upload";
    private static final EventUploader INSTANCE = new EventUploader();

    private EventUploader() {
    }

    public static EventUploader getInstance() {
        return INSTANCE;
    }

    public void execUpload(Context context, String event, JSONObject data) {
        if (context == null) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("event", event);
            // Null data is sent as an empty object, so the "data" key is always present.
            body.put("data", data != null ? data : new JSONObject());
        } catch (JSONException e) {
            // Bails out without sending if the body cannot be built.
            return;
        }
        // No response handler is attached, so a failed upload is not reported back to the caller.
        HttpClientHolder.get(context).getSettings()
                .url(UrlBuilder.build(UrlBuilder.getHost(), AdConfigLoader.SERVICE, PATH))
                .method(Request.Method.POST)
                .json(body)
                .build()
                .execute();
    }
}
