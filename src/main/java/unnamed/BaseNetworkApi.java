/*
 * Base for network APIs built on a Volley RequestQueue obtained for the application context.
 * Subclasses supply getPathPrefix, and the URL helpers join a host, that prefix and a path through
 * UrlBuilder, differing only in which host they use. The protected post sends a JSON body through
 * the HttpClientHolder settings builder, while the tagged get and post overloads pass the method,
 * URL and model class to RequestDispatcher along with this instance. release cancels all queued
 * requests and clears the queue and context.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.talratra.guang.base.net.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseNetworkApi {
    /**
     * These values equal Volley's Request.Method.GET and Request.Method.POST.
     */
    public static final int GET = 0;
    public static final int POST = 1;

    public static final int DEFAULT_TIMEOUT_MS = 5000;

    public Context context;

    public RequestQueue requestQueue;

    public BaseNetworkApi(Context application) {
        // Only the application context is kept, so an activity passed in is not held by this
        // object.
        this.context = application.getApplicationContext();
        requestQueue = DeviceInfo.getRequestQueue(this.context);
    }

    public String getSimpleClassName() {
        return this.getClass().getSimpleName();
    }

    public String buildUrl(String urlPrefix, String path) {
        return UrlBuilder.build(getBaseHost(), urlPrefix, path);
    }

    public String buildPlainUrl(String path) {
        return UrlBuilder.build(UrlBuilder.getPlainHost(), getPathPrefix(), path);
    }

    public String buildSecureUrl(String path) {
        return UrlBuilder.build(UrlBuilder.getSecureHost(), getPathPrefix(), path);
    }

    public String buildDefaultUrl(String path) {
        return UrlBuilder.build(UrlBuilder.getDefaultHost(), getPathPrefix(), path);
    }

    public String buildPathUrl(String path) {
        return buildUrl(getPathPrefix(), path);
    }

    public abstract String getPathPrefix();

    /**
     * buildUrl and buildPathUrl use this host, so a subclass can redirect them by overriding it;
     * the plain, secure and default variants ignore it.
     */
    public String getBaseHost() {
        return UrlBuilder.getHost();
    }

    public HttpClientHolder.Settings getAppSettings() {
        // The cast throws ClassCastException if the holder returns settings of another type.
        return (HttpClientHolder.Settings) HttpClientHolder.get(context).getSettings();
    }

    /** A JSON POST to [path] on the secure host; its answer reaches only the listeners. */
    protected void post(String path, JSONObject body, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener) {
        getAppSettings().url(buildSecureUrl(path)).json(body)
                .listener(listener).errorListener(errorListener)
                .method(POST)
                .build().execute();
    }

    /** A null value leaves the key out. */
    protected static void put(JSONObject body, String key, Object value) {
        try {
            // Besides a null key, JSONObject.put also throws for a NaN or infinite number, so such
            // a value is dropped silently here too.
            body.put(key, value);
        } catch (JSONException ignored) {
            // the keys are fixed and non-null
        }
    }

    public void release() {
        if (requestQueue != null) {
            // The filter accepts every request, so all pending requests on this queue are
            // cancelled, whatever their tag.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            // Clearing the field makes a second release skip the cancel step.
            requestQueue = null;
        }
        context = null;
    }

    public <T extends BaseModel> void get(
            Object requestTag,
            String url,
            Class<T> clazz,
            @Nullable ResponseCallback<JSONObject> jsonCallback,
            @NonNull ResponseCallback<ModelResponse<T>> entityCallback) {

        // Requests differ from the POST overload only in the method constant; jsonCallback may be
        // null, while entityCallback must not be.
        RequestDispatcher.dispatch(this, requestTag, GET, url, clazz, jsonCallback, entityCallback);
    }

    public <T extends BaseModel> void post(
            Object requestTag,
            String url,
            Class<T> clazz,
            @Nullable ResponseCallback<JSONObject> jsonCallback,
            @NonNull ResponseCallback<ModelResponse<T>> entityCallback) {

        RequestDispatcher.dispatch(this, requestTag, POST, url, clazz, jsonCallback, entityCallback);
    }
}
