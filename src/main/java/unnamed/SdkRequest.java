/*
 * Sends one JSON request through Volley and routes its result. execute builds the body, checks the
 * address, and adds the request to the shared request queue. The request's own parser turns the
 * raw bytes into JSON. deliver then unwraps the code/data envelope, and fail reports errors.
 * deliver hands a non-zero code to fail, so the error listener sees transport, parse and server
 * errors alike.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talratra.guang.base.net.YGServerError;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * One request to the maker's servers (Volley). GET requests send no body, POST requests send the
 * JSON with the common parameters. An answer {"code":0,"data":{...}} delivers its data (or the
 * whole answer when it has no data); a non-zero code fails with YGServerError(code, msg).
 */
public class SdkRequest {
    /**
     * This is the first attempt's timeout. With a backoff multiplier of 1, Volley's
     * DefaultRetryPolicy doubles it on each retry: 5000, then 10000, then 20000 ms.
     */
    public static final int DEFAULT_TIMEOUT_MS = 5000;

    private final Context context;
    private final String url;
    private final int method;
    private final JSONObject body;
    private final int retries;
    private final Response.Listener<JSONObject> listener;
    private final Response.ErrorListener errorListener;

    /**
     * Every value is copied once from the settings and never changed afterwards, so execute can
     * run again with the same request.
     */
    SdkRequest(HttpClientHolder.Settings settings) {
        this.context = settings.context;
        this.url = settings.url;
        this.method = settings.method;
        this.body = settings.body;
        this.retries = settings.retries;
        this.listener = settings.listener;
        this.errorListener = settings.errorListener;
    }

    public String getUrl() {
        return url;
    }

    public void execute() {
        JSONObject payload = null;
        // Only non-GET requests carry a body. A null body becomes an empty object so the common
        // parameters always have a place. A caller's body object is changed in place by the put
        // below.
        if (method != Request.Method.GET) {
            payload = body != null ? body : new JSONObject();
            try {
                // If this put fails, the failure is only logged and the request still goes out
                // without the common block.
                payload.put("common", UrlBuilder.getCommonParams(context));
            } catch (JSONException e) {
                AdLogger.warn("ygsdk_NET_REQUEST", e.getMessage());
            }
        }
        AdLogger.debug("ygsdk_NET_REQUEST", "request " + url);
        // This check runs after the body is built. An empty or non-http address fails at once
        // through the error listener and never reaches the queue. Without an error listener,
        // nothing happens.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError("no server address: " + url));
            }
            return;
        }
        // Both outcomes go through deliver and fail rather than straight to the listeners, so the
        // envelope check and the failure log live in one place.
        Request<JSONObject> request = new JsonObjectRequest(method, url, payload, this::deliver, this::fail) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {
                    String text = new String(response.data, StandardCharsets.UTF_8);
                    // An empty or blank reply counts as an empty object. deliver reads that as
                    // code 0 with no data and passes the empty object to the listener.
                    JSONObject json = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
                    return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
                } catch (JSONException e) {
                    // Malformed JSON becomes a ParseError and reaches fail like any network error.
                    return Response.error(new ParseError(e));
                }
            }
        };
        // Nothing is cached, so every call goes to the network.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, retries, 1f));
        DeviceInfo.getRequestQueue(context).add(request);
    }

    private void deliver(JSONObject answer) {
        // A missing code reads as 0, which is success. For example, {"code":3,"msg":"x"} fails
        // with YGServerError(3, "x").
        int code = answer.optInt("code", 0);
        if (code != 0) {
            fail(new YGServerError(code, answer.optString("msg", "")));
            return;
        }
        if (listener != null) {
            JSONObject data = answer.optJSONObject("data");
            listener.onResponse(data != null ? data : answer);
        }
    }

    private void fail(VolleyError error) {
        AdLogger.warn("ygsdk_NET_REQUEST", "request failed " + url + ": " + error);
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
