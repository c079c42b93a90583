/*
 * Builds and sends a Volley request that posts an encoded JSON object and expects a JSON array
 * back inside a server envelope. The nested builder checks the URL and defaults the request data.
 * createRequest then wraps the call in an ArrayRequest whose callbacks log and forward to the
 * listeners held by the base request. ArrayRequest decodes the reply and accepts it only when its
 * code field equals expectedCode; any other code becomes a YGServerError, and malformed input
 * becomes a ParseError or VolleyError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Json数组请求Builder
 */
public final class JsonArrayRequestBuilder extends BaseNetRequest<JsonArrayRequestBuilder, JSONArray> {

    public JsonArrayRequestBuilder(BaseNetRequest.BaseBuilder<JsonArrayRequestBuilder, JSONArray> builder) {
        super(builder);
        // Success is signalled by a code of 0 in the response envelope; createRequest copies this
        // value into each ArrayRequest it builds.
        expectedCode = 0;
    }

    @Override
    public Request<?> createRequest(String authToken, JSONObject mAppData) {
        com.android.volley.Response.Listener<JSONArray> listener = mResponse -> logAndDeliverResult(authToken, mResponse);
        com.android.volley.Response.ErrorListener error = e -> logAndDeliverError(authToken, e);
        Request<String> request = new ArrayRequest(method, url, mAppData, authToken, listener, error, expectedCode);
        // Without a caller-supplied policy, the default gives a 30000 ms initial timeout, one
        // retry and a backoff multiplier of 1.0.
        request.setRetryPolicy(retryPolicy == null ? new DefaultRetryPolicy(30000, 1, 1.0F) : retryPolicy);
        if (AdLogger.isEnabled()) {
            AdLogger.d("ygsdk_NET_REQUEST", "============================");
            AdLogger.d("ygsdk_NET_REQUEST", "发起请求");
            AdLogger.d("ygsdk_NET_REQUEST", "Method:" + method);
            AdLogger.d("ygsdk_NET_REQUEST", "RequestUrl:" + url);
            AdLogger.d("ygsdk_NET_REQUEST", (requestArray != null) ? "RequestArray:" + requestArray.toString() : "RequestData:" + (requestData != null ? requestData.toString() : ""));
            // The token itself is not written to the log; the line shows only whether one is
            // present, as "***".
            AdLogger.d("ygsdk_NET_REQUEST", "hearerStr:" + (TextUtils.isEmpty(authToken) ? "" : "***"));
            AdLogger.d("ygsdk_NET_REQUEST", "============================");
        }
        return request;
    }

    public final void logAndDeliverResult(String authToken, JSONArray mResponse) {
        if (AdLogger.isEnabled()) {
            AdLogger.d("ygsdk_NET_REQUEST", "============================");
            AdLogger.d("ygsdk_NET_REQUEST", "拿到结果");
            AdLogger.d("ygsdk_NET_REQUEST", "Method:" + method);
            AdLogger.d("ygsdk_NET_REQUEST", "RequestUrl:" + url);
            AdLogger.d("ygsdk_NET_REQUEST", "RequestData:" + (requestData != null ? requestData.toString() : ""));
            AdLogger.d("ygsdk_NET_REQUEST", "hearerStr:" + (TextUtils.isEmpty(authToken) ? "" : "***"));
            AdLogger.d("ygsdk_NET_REQUEST", "Response:" + (mResponse != null ? mResponse.toString() : ""));
            AdLogger.d("ygsdk_NET_REQUEST", "============================");
        }
        // Copying the field to a local means the null check and the call use the same listener;
        // with no listener the result is dropped after logging.
        com.android.volley.Response.Listener<JSONArray> response = responseListener;
        if (response != null) {
            response.onResponse(mResponse);
        }
    }

    public final void logAndDeliverError(String authToken, VolleyError error) {
        if (AdLogger.isEnabled()) {
            AdLogger.d("ygsdk_NET_REQUEST", "============================");
            AdLogger.d("ygsdk_NET_REQUEST", "拿到结果");
            AdLogger.d("ygsdk_NET_REQUEST", "Method:" + method);
            AdLogger.d("ygsdk_NET_REQUEST", "RequestUrl:" + url);
            AdLogger.d("ygsdk_NET_REQUEST", "RequestData:" + (requestData != null ? requestData.toString() : ""));
            AdLogger.d("ygsdk_NET_REQUEST", "hearerStr:" + (TextUtils.isEmpty(authToken) ? "" : "***"));
            AdLogger.d("ygsdk_NET_REQUEST", "Response:" + (error != null ? error.getMessage() : ""));
            AdLogger.d("ygsdk_NET_REQUEST", "============================");
        }
        com.android.volley.Response.ErrorListener listener = errorListener;
        if (listener != null) {
            listener.onErrorResponse(error);
        }
    }

    public static class ArrayRequest extends BaseJsonRequest {

        public int expectedCode = 0;
        public String authToken;

        public ArrayRequest(int method,
                            String url,
                            JSONObject mAppData,
                            String hearerStr,
                            com.android.volley.Response.Listener<JSONArray> listener,
                            com.android.volley.Response.ErrorListener errorListener,
                            int expectedCode) {
            // The body sent is the encoded form of the JSON text, and parseNetworkResponse applies
            // the matching decode to the reply.
            super(method,
                    url,
                    Convert.encode(mAppData.toString()),
                    mResponse -> {
                        // A null listener means nothing is delivered on success. If the received
                        // string is not a JSON array, such as an empty string, the JSONException
                        // is reported through errorListener instead.
                        if (listener != null) {
                            try {
                                listener.onResponse(new JSONArray((String) mResponse));
                            } catch (JSONException e) {
                                errorListener.onErrorResponse(new VolleyError(e));
                            }
                        }
                    },
                    errorListener
            );
            if (AdLogger.isEnabled()) {
                AdLogger.d("ygsdk_NET_REQUEST", "requestBody:" + Convert.encode(mAppData.toString()));
            }
            this.expectedCode = expectedCode;
            this.authToken = hearerStr;
            // token 为带签名的 JSON 时，去掉其中的 deviceId 再作为 Authorization
            try {
                // A null token becomes "", which fails to parse, so authToken stays null; a token
                // that is not a JSON object also fails to parse and is kept unchanged.
                JSONObject tempJson = new JSONObject(hearerStr == null ? "" : hearerStr);
                if (tempJson.has("signatureD")) {
                    tempJson.remove("deviceId");
                    this.authToken = tempJson.toString();
                }
            } catch (JSONException e) {
                // don't handle this
            }
        }

        @Override
        public void deliverResponse(Object response) {
            String jsonStr = (String) response;
            AdLogger.i("NetResponse", "full response : " + jsonStr);
            try {
                JSONObject serverResponse = new JSONObject(jsonStr);
                // optInt yields 0 when code is missing or not numeric, so with the default
                // expectedCode of 0 an envelope without a code field counts as success.
                int code = serverResponse.optInt("code");
                if (code == expectedCode) {
                    // optString returns an empty string when data is absent, and passes a nested
                    // array or object on as its JSON text.
                    String data = serverResponse.optString("data");
                    super.deliverResponse(data);
                } else {
                    String msg = serverResponse.optString("msg");
                    // Any other code becomes a server error carrying the envelope's code and msg,
                    // and takes the error path instead of reaching the array listener.
                    YGServerError error = new YGServerError(code, msg);

                    deliverError(error);
                }
            } catch (Exception e) {
                if (AdLogger.isEnabled()) {
                    e.printStackTrace();
                }
                // Non-JSON text or a failing cast ends here; the ParseError keeps the original
                // stack trace so logs point at the parse failure.
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                deliverError(error);
            }
        }

        @Override
        public String getBodyContentType() {
            return "application/json;charset=UTF-8";
        }

        @Override
        public com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // The raw bytes become a String in the platform default charset before decoding,
                // and any decoding exception is returned as a ParseError instead of propagating.
                return com.android.volley.Response.success(Convert.decode(new String(response.data)), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return com.android.volley.Response.error(new ParseError(e));
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty token replaces the base headers entirely with a single Authorization
            // header; otherwise the base class supplies the headers.
            if (!TextUtils.isEmpty(authToken)) {
                Map<String, String> tempHeader = new HashMap<>();
                tempHeader.put("Authorization", authToken);
                return tempHeader;
            }
            return super.getHeaders();
        }
    }

    public static class JsonArrayBuilder extends BaseNetRequest.BaseBuilder<JsonArrayRequestBuilder, JSONArray> {

        public JsonArrayBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public JsonArrayRequestBuilder build() {
            // A missing payload defaults to an empty JSON object, while a missing URL is rejected
            // with IllegalArgumentException before any request is built.
            if (requestData == null) {
                requestData = new JSONObject();
            }
            if (url == null) {
                throw new IllegalArgumentException("Net request argument is null");
            }
            return new JsonArrayRequestBuilder(this);
        }
    }
}
