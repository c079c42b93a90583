/*
 * Reads the OkHttp answer body as text, decodes it unless skipEncode is set, and compares its code
 * field with expectedCode, which the constructor sets to 0. A mismatch goes to the error listener
 * on the calling thread, while data is posted to the main thread for the listener.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.talratra.guang.convert.Convert;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * A JSON request to the maker's servers sent through OkHttp. The answer comes encoded as the
 * request went (Convert): {"code":0,"data":{...}} hands its data to the listener on the main
 * thread; another code fails with that code and the answer's msg.
 */
public class JsonApiRequest extends OkHttpRequest<JSONObject> {

    public JsonApiRequest(Builder builder) {
        super(builder);
        // Set after super so it overrides whatever OkHttpRequest's constructor set; an answer
        // without a code field reads as 0 through optInt and so counts as success.
        expectedCode = 0;
    }

    @Override
    public void parseResponse(@NonNull ResponseBody body,
                              JSONObject requestJson,
                              Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) throws Throwable {
        String text = body.string();
        // With skipEncode set the text is parsed as plain JSON; text that isn't JSON throws here,
        // and parseResponse passes the exception to its caller.
        JSONObject answer = new JSONObject(skipEncode ? text : Convert.decode(text));
        int code = answer.optInt("code");
        if (code != expectedCode) {
            // The error listener is called directly on the current thread, not posted as the
            // success path is, and the success listener is not called.
            HttpHelper.notifyErrorMessage(errorListener, code, answer.optString("msg"));
            return;
        }
        // A missing or non-object data field gives null, and that null is still delivered.
        JSONObject data = answer.optJSONObject("data");
        if (listener != null) {
            MainThreadRunner.post(() -> listener.onResponse(data));
        }
    }

    public static class Builder extends OkHttpRequest.Builder<JSONObject, Builder> {

        public Builder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        @Override
        public JsonApiRequest build() {
            // checkDefaultParam, from OkHttpRequest.Builder, runs before the request is made from
            // this builder.
            checkDefaultParam();
            return new JsonApiRequest(this);
        }
    }
}
