/*
 * Requests are configured through Builder, whose build method checks the default parameters before
 * constructing one. createRequest then turns the method, URL, JSON body and authorization into a
 * JsonRequest. It also attaches a retry policy and logs the URL.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;

/**
 * A JSON-object request on Volley (the user's risk level and limits): a JsonRequest with the
 * signed common parameters as Authorization and success code 0.
 */
public final class RiskInfoRequest extends BaseNetRequest<RiskInfoRequest, JSONObject> {

    public RiskInfoRequest(Builder builder) {
        super(builder);
        // This is the code JsonRequest receives as the success code, so any other code in a
        // response is treated as a failure.
        expectedCode = 0;
    }

    public static Builder create(Context context) {
        return new Builder(context, null);
    }

    @Override
    public Request<?> createRequest(String authorization, JSONObject requestJson) {
        Request<JSONObject> request = new JsonRequest(method, url, requestJson, authorization, responseListener, errorListener, expectedCode);
        // Without a custom policy, the request makes one retry with backoff multiplier 1. Volley
        // adds the timeout times the multiplier, so the retry waits twice DEFAULT_TIMEOUT_MS.
        request.setRetryPolicy(retryPolicy == null ? new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 1, 1f) : retryPolicy);
        AdLogger.d("ygsdk_NET_REQUEST", "RequestUrl:" + url);
        return request;
    }

    public static final class Builder extends BaseNetRequest.BaseBuilder<RiskInfoRequest, JSONObject> {

        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public RiskInfoRequest build() {
            // checkDefaultParam runs before the constructor, so every request built through this
            // builder has passed that check.
            checkDefaultParam();
            return new RiskInfoRequest(this);
        }
    }
}
