package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A JSON-object request on Volley (the user's risk level and limits): the body goes encoded
 * (Convert) with the signed common parameters as Authorization; the encoded answer
 * {"code":0,"data":{...}} hands its data object to the listener, another code fails with it.
 */
public final class RiskInfoRequest extends BaseNetRequest<RiskInfoRequest, JSONObject> {

    public RiskInfoRequest(Builder builder) {
        super(builder);
        expectedCode = 0;
    }

    public static Builder create(Context context) {
        return new Builder(context, null);
    }

    @Override
    public Request<?> createRequest(String authorization, JSONObject requestJson) {
        Request<String> request = new ObjectRequest(this, authorization, Convert.encode(requestJson.toString()));
        request.setRetryPolicy(retryPolicy == null ? new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, 1, 1f) : retryPolicy);
        AdLogger.d("ygsdk_NET_REQUEST", "RequestUrl:" + url);
        return request;
    }

    static final class ObjectRequest extends BaseJsonRequest<String> {
        private final RiskInfoRequest owner;
        private final String authorization;

        ObjectRequest(RiskInfoRequest owner, String authorization, String body) {
            super(owner.method, owner.url, body, null, owner.errorListener);
            this.owner = owner;
            this.authorization = authorization;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                return Response.success(Convert.decode(new String(response.data)), HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(String response) {
            try {
                JSONObject answer = new JSONObject(response);
                int code = answer.optInt("code");
                if (code != owner.expectedCode) {
                    deliverError(new YGServerError(code, answer.optString("msg")));
                } else if (owner.responseListener != null) {
                    owner.responseListener.onResponse(answer.optJSONObject("data"));
                }
            } catch (Exception e) {
                deliverError(new ParseError(e));
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            if (TextUtils.isEmpty(authorization)) {
                return super.getHeaders();
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", authorization);
            return headers;
        }
    }

    public static final class Builder extends BaseNetRequest.BaseBuilder<RiskInfoRequest, JSONObject> {

        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public RiskInfoRequest build() {
            checkDefaultParam();
            return new RiskInfoRequest(this);
        }
    }
}
