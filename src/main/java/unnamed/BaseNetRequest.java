/*
 * Request base built from a builder. A BaseBuilder subclass gathers the settings,
 * checkDefaultParam fills in an empty body and rejects a missing URL, and build() hands the
 * builder to this constructor, which copies each field once. send() uses the builder's queue or
 * falls back to DeviceInfo's, signs the common header through UrlBuilder, wraps the body, and
 * queues whatever createRequest returns. expectedCode and requestMode are not set in this class.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The base of the maker's requests: what a builder collected (address, method, body, listeners,
 * retry policy) and how a request goes out. send() queues the Volley request that the subclass
 * makes in createRequest, with the signed common parameters as its Authorization and the body
 * from buildRequestJson; dispatch() is send() unless the subclass sends another way (OkHttp).
 *
 * @param <R> the request type its builder builds
 * @param <T> the type of the answer its listener gets
 */
public abstract class BaseNetRequest<R extends BaseNetRequest, T> {
    /**
     * Ten seconds per attempt, the value retry() uses.
     */
    public static final int DEFAULT_TIMEOUT_MS = 10000;

    public final Context context;
    public final RequestQueue requestQueue;
    public final String url;
    public final JSONObject requestData;
    public final JSONArray requestArray;
    public final Response.Listener<T> responseListener;
    public final Response.ErrorListener errorListener;
    /** The Volley method (Request.Method), under both names the subclasses read. */
    public final int method;
    public final int methodType;
    /**
     * Null unless the builder set a policy or called retry. send does not attach it, so applying
     * it is left to createRequest.
     */
    public final DefaultRetryPolicy retryPolicy;
    /** The answer's "code" that counts as success. */
    public int expectedCode;
    /**
     * Not copied from the builder; it stays 0 unless assigned somewhere else.
     */
    public int requestMode;

    public BaseNetRequest(BaseBuilder<R, T> builder) {
        context = builder.context;
        requestQueue = builder.requestQueue;
        url = builder.url;
        requestData = builder.requestData;
        requestArray = builder.requestArray;
        responseListener = builder.responseListener;
        errorListener = builder.errorListener;
        method = builder.method;
        methodType = builder.method;
        retryPolicy = builder.retryPolicy;
    }

    /** The Volley request that carries this request (authorization: the Authorization header). */
    public abstract Request<?> createRequest(String authorization, JSONObject requestJson);

    public void send() {
        // A null builder queue falls back to the queue DeviceInfo returns for this context.
        RequestQueue queue = requestQueue != null ? requestQueue : DeviceInfo.getRequestQueue(context);
        // send always asks for the signed header.
        queue.add(createRequest(buildAuthorization(true), buildRequestJson()));
    }

    public void dispatch() {
        send();
    }

    /** The common parameters with a timestamp, signed when asked, as the Authorization text. */
    public String buildAuthorization(boolean signed) {
        return UrlBuilder.buildHeader(context, signed).toString();
    }

    /** The body: {"data": the array when it has entries, else the request data}. */
    public JSONObject buildRequestJson() {
        // A null or empty array falls back to the object. For example, array [] with data {"a":1}
        // sends {"data":{"a":1}}.
        return UrlBuilder.wrapData(requestArray != null && requestArray.length() > 0 ? requestArray : requestData);
    }

    /** Collects a request's settings; POST unless setMethod says otherwise. */
    public abstract static class BaseBuilder<R extends BaseNetRequest, T> {
        public final Context context;
        public final RequestQueue requestQueue;
        public String url;
        public JSONObject requestData;
        public JSONArray requestArray;
        public Response.Listener<T> responseListener;
        public Response.ErrorListener errorListener;
        /**
         * Defaults to POST; setMethod takes a Volley Request.Method constant such as GET.
         */
        public int method = Request.Method.POST;
        public DefaultRetryPolicy retryPolicy;

        /**
         * requestQueue may be null, in which case send uses DeviceInfo's queue.
         */
        public BaseBuilder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public BaseBuilder<R, T> url(String url) {
            this.url = url;
            return this;
        }

        public BaseBuilder<R, T> params(JSONObject params) {
            this.requestData = params;
            return this;
        }

        /**
         * At send time, an array set here takes precedence over params(JSONObject) as long as it
         * has entries.
         */
        public BaseBuilder<R, T> params(JSONArray params) {
            this.requestArray = params;
            return this;
        }

        public BaseBuilder<R, T> onSuccess(Response.Listener<T> listener) {
            this.responseListener = listener;
            return this;
        }

        public BaseBuilder<R, T> onError(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public BaseBuilder<R, T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public BaseBuilder<R, T> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        /** Retries a failed request that many times, at the default timeout. */
        public BaseBuilder<R, T> retry(int retries) {
            // In Volley, backoff multiplier 1 doubles the timeout on each retry, so retry(2) gives
            // attempts of 10, 20 and 40 seconds.
            this.retryPolicy = new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, retries, 1f);
            return this;
        }

        /** An absent body becomes an empty JSON object; an absent address fails the build. */
        public void checkDefaultParam() {
            // A build that skips this check can leave requestData null, and buildRequestJson would
            // then pass that null to wrapData.
            if (requestData == null) {
                requestData = new JSONObject();
            }
            if (url == null) {
                // Only the URL is required; the listeners, queue and retry policy may stay null.
                throw new IllegalArgumentException("Net request argument is null");
            }
        }

        public abstract R build();
    }
}
