/*
 * Builds and sends JSON requests through a Volley RequestQueue. A Builder gathers URL, body or
 * array, HTTP method, mode, listeners and retry policy, and build() copies them into a NetRequest.
 * Sending builds a header string from the context, picks the array or the object as body, wraps
 * both into a JsonRequest whose callbacks log the exchange before handing off to the caller's
 * listeners, and queues it. The signed and unsigned paths differ only in the flag passed to the
 * header builder.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求封装
 */
public class NetRequest {

    public static final String TAG = "ygsdk" + "_NET_REQUEST";

    public JSONObject requestData;
    public JSONArray requestArray;
    @NonNull
    public String url;
    public com.android.volley.Response.Listener<JSONObject> successListener;
    public com.android.volley.Response.ErrorListener errorListener;
    public Context context;
    public int method;
    public int mode;
    public DefaultRetryPolicy retryPolicy;
    public RequestQueue requestQueue;

    public NetRequest(Builder builder) {

        // Each field is copied once from the builder; later setter calls on the builder do not
        // reach this request, though the JSON objects and listeners are shared by reference.
        requestData = Builder.getBody(builder);
        requestArray = Builder.getArray(builder);
        url = Builder.getUrl(builder);
        successListener = Builder.getSuccessListener(builder);
        errorListener = Builder.getErrorListener(builder);
        context = Builder.getContext(builder);
        retryPolicy = Builder.getRetryPolicy(builder);
        requestQueue = Builder.getQueue(builder);
        method = Builder.getMethod(builder);
        mode = Builder.getMode(builder);
    }

    public static Builder newBuilder(Context context) {
        // New builders are bound to the queue DeviceInfo returns for this context, and both send
        // methods add their request to that queue.
        return Builder.create(context, DeviceInfo.getRequestQueue(context));
    }

    /**
     * Sends with a header built without signature; a JSONException while building is printed and
     * the request is dropped, so neither listener is called.
     */
    public final void sendUnsigned() {

        try {

            String bodyStr = buildBody(false);
            JSONObject body = getBody();
            Request<?> request = createRequest(bodyStr, body);

            requestQueue.add(request);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as sendUnsigned except that the header builder is asked for a signature.
     */
    public final void sendSigned() {

        try {

            String bodyStr = buildBody(true);
            JSONObject body = getBody();
            Request<?> request = createRequest(bodyStr, body);

            requestQueue.add(request);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String buildBody(boolean signature) throws JSONException {

        // The flag only reaches UrlBuilder.buildHeader; addSignature runs on the header in both
        // cases.
        JSONObject body = UrlBuilder.buildHeader(context, signature);

        SignatureUtil.addSignature(body);

        return body.toString();
    }

    public JSONObject getBody() {

        // A non-empty array takes precedence over the object body; a null or empty array falls
        // back to requestData, which build() sets to an empty object when none was given.
        if (requestArray != null && requestArray.length() > 0) {

            return UrlBuilder.wrapArray(requestArray);
        }

        return UrlBuilder.wrapData(requestData);
    }

    public Request<?> createRequest(String headerStr, JSONObject body) {

        // The header string travels separately from the body into JsonRequest together with mode;
        // both callbacks log method, URL, request data and header before forwarding the response
        // or error.
        Request<JSONObject> request = new JsonRequest(method, url, body, headerStr, response -> {
            AdLogger.log(TAG, "============================");
            AdLogger.log(TAG, "拿到结果");
            AdLogger.log(TAG, "Method:" + method);
            AdLogger.log(TAG, "RequestUrl:" + url);
            AdLogger.log(TAG, "RequestData:" + (requestData != null ? requestData.toString() : ""));
            AdLogger.log(TAG, "hearerStr:" + headerStr);
            AdLogger.log(TAG, "Response:" + (response != null ? response.toString() : ""));
            AdLogger.log(TAG, "============================");
            // Listeners are optional; with none set, the result is only logged.
            if (successListener != null) {

                successListener.onResponse(response);
            }
        }, error -> {
            AdLogger.log(TAG, "============================");
            AdLogger.log(TAG, "拿到结果");
            AdLogger.log(TAG, "Method:" + method);
            AdLogger.log(TAG, "RequestUrl:" + url);
            AdLogger.log(TAG, "RequestData:" + (requestData != null ? requestData.toString() : ""));
            AdLogger.log(TAG, "hearerStr:" + headerStr);
            AdLogger.log(TAG, "Response:" + (error != null ? error.getMessage() : ""));
            AdLogger.log(TAG, "============================");
            if (errorListener != null) {

                errorListener.onErrorResponse(error);
            }
        }, mode);

        // Without a caller policy a request gets a 10000 ms timeout, one retry and a backoff
        // multiplier of 1; Volley adds timeout times multiplier before retrying, so the single
        // retry waits 20000 ms.
        if (retryPolicy != null) request.setRetryPolicy(retryPolicy);
        else request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));

        AdLogger.log(TAG, "============================");
        AdLogger.log(TAG, "发起请求");
        AdLogger.log(TAG, "Method:" + method);
        AdLogger.log(TAG, "RequestUrl:" + url);
        // The log shows the array whenever one is set, even when empty, while getBody sends it
        // only when non-empty.
        if (requestArray != null) {
            AdLogger.log(TAG, "RequestArray:" + requestArray.toString());
        } else {
            AdLogger.log(TAG, "RequestData:" + (requestData != null ? requestData.toString() : ""));
        }
        AdLogger.log(TAG, "hearerStr:" + headerStr);
        AdLogger.log(TAG, "============================");

        return request;
    }

    public static class Builder {

        public Context context;
        public String url;
        public JSONObject body;
        public JSONArray array;
        /**
         * Defaults are POST and mode 0, both passed unchanged to JsonRequest unless a setter
         * overrides them.
         */
        public int method = Request.Method.POST;
        public int mode = 0;
        public com.android.volley.Response.Listener<JSONObject> successListener;
        public com.android.volley.Response.ErrorListener errorListener;
        public DefaultRetryPolicy retryPolicy;
        public RequestQueue queue;

        public Builder(Context context) {
            this.context = context;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static JSONObject getBody(Builder builder) {
            return builder.body;
        }

        public static JSONArray getArray(Builder builder) {
            return builder.array;
        }

        public static int getMethod(Builder builder) {
            return builder.method;
        }

        public static int getMode(Builder builder) {
            return builder.mode;
        }

        public static com.android.volley.Response.Listener getSuccessListener(Builder builder) {
            return builder.successListener;
        }

        public static com.android.volley.Response.ErrorListener getErrorListener(Builder builder) {
            return builder.errorListener;
        }

        public static DefaultRetryPolicy getRetryPolicy(Builder builder) {
            return builder.retryPolicy;
        }

        public static RequestQueue getQueue(Builder builder) {
            return builder.queue;
        }

        /**
         * Only this factory sets the queue; the public constructor leaves it null.
         */
        public static Builder create(Context context, RequestQueue queue) {
            Builder builder = new Builder(context);
            builder.queue = queue;
            return builder;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setBody(JSONObject data) {
            this.body = data;
            return this;
        }

        public Builder setArray(JSONArray array) {
            this.array = array;
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setSuccessListener(com.android.volley.Response.Listener<JSONObject> successListener) {
            this.successListener = successListener;
            return this;
        }

        public Builder setErrorListener(com.android.volley.Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public NetRequest build() {

            // The body default is applied before the URL check, so it lands on the builder even
            // when build then throws; the URL is the only field build requires.
            if (body == null) body = new JSONObject();
            if (url == null) throw new IllegalArgumentException("Net request argument is null");
            return new NetRequest(this);
        }
    }
}
