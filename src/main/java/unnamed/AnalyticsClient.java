/*
 * Sends analytics events as JSON POSTs to one track path through the shared HTTP client. A single
 * instance is made lazily, with double-checked locking on a volatile field. The channel set on it
 * is copied into every body. track sends one event, and trackBatch sends an array under "events".
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's analytics channel: every tracked event is sent to the statistics service
 * ("scenead_shence_service/api/event/track") with the channel set at start.
 */
public final class AnalyticsClient {
    public static final String SERVICE = "scenead_shence_service";
    public static final String PATH_TRACK = "/api/event/track";
    private static volatile AnalyticsClient instance;
    private final Context context;
    private volatile String channel;

    private AnalyticsClient(Context context) {
        // Keeps only the application context, so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; contexts passed by later calls are ignored.
     */
    public static AnalyticsClient getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyticsClient.class) {
                if (instance == null) {
                    instance = new AnalyticsClient(context);
                }
            }
        }
        return instance;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void track(String event, JSONObject properties) {
        JSONObject body = new JSONObject();
        try {
            body.put("event", event);
            // org.json's put removes the key when the value is null, so before setChannel the body
            // has no "channel" field; the same holds for a null events array in trackBatch.
            body.put("channel", channel);
            // A null properties becomes an empty object, so the field is always present.
            body.put("properties", properties != null ? properties : new JSONObject());
        } catch (JSONException e) {
            return;
        }
        HttpClientHolder.get(context).getSettings()
                .url(UrlBuilder.build(UrlBuilder.getHost(), SERVICE, PATH_TRACK))
                .method(Request.Method.POST)
                .json(body)
                .build()
                .execute();
    }

    public void trackBatch(JSONArray events) {
        JSONObject body = new JSONObject();
        try {
            body.put("events", events);
            body.put("channel", channel);
        } catch (JSONException e) {
            return;
        }
        HttpClientHolder.get(context).getSettings()
                .url(UrlBuilder.build(UrlBuilder.getHost(), SERVICE, PATH_TRACK))
                .method(Request.Method.POST)
                .json(body)
                .build()
                .execute();
    }
}
