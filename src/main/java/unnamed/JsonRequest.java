/*
 * Sends a Volley request whose body is the JSON text encoded by Convert, and parses the answer in
 * parseNetworkResponse, which Volley runs off the main thread. Any failure while decoding or
 * parsing becomes a ParseError; a code other than expectedCode becomes a YGServerError carrying
 * that code and the answer's msg.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.talratra.guang.base.net.YGServerError;
import com.talratra.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A JSON-object request on Volley (RiskInfoRequest, NetRequest): the body goes encoded (Convert)
 * with the given Authorization; the encoded answer {"code":expectedCode,"data":{...}} hands its data
 * object to the listener, another code fails with it. NetRequest passes its mode as expectedCode
 * (the argument JsonArrayRequestBuilder.ArrayRequest takes in the same place).
 */
public class JsonRequest extends BaseJsonRequest<JSONObject> {
    private final String authorization;
    private final int expectedCode;

    public JsonRequest(int method, String url, JSONObject body, String authorization,
                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int expectedCode) {
        // body must not be null; its text is encoded once, here, so later changes to the
        // JSONObject don't reach the request.
        super(method, url, Convert.encode(body.toString()), listener, errorListener);
        this.authorization = authorization;
        this.expectedCode = expectedCode;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // new String without a charset uses the platform default, which is UTF-8 on Android.
            JSONObject answer = new JSONObject(Convert.decode(new String(response.data)));
            int code = answer.optInt("code");
            if (code != expectedCode) {
                return Response.error(new YGServerError(code, answer.optString("msg")));
            }
            // A missing data object is delivered as null; the cache headers come from the response
            // as Volley parses them.
            return Response.success(answer.optJSONObject("data"), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Reached for decoding, JSON and header-parsing failures alike, so the error listener
            // can't tell them apart except by the wrapped cause.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Without authorization the base class's headers are used; with it, the request carries
        // only the Authorization header, which replaces the base headers instead of being added to
        // them.
        if (TextUtils.isEmpty(authorization)) {
            return super.getHeaders();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authorization);
        return headers;
    }
}
