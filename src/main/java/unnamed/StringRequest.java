/*
 * Builds OkHttp requests whose successful response is passed to the listener as the raw body text.
 * The Builder checks default parameters before constructing the request, and newBuilder creates
 * one with no RequestQueue.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class StringRequest extends OkHttpRequest<String> {

    public StringRequest(Builder builder) {
        super(builder);
        // Assigned after super(builder) returns, so this value is what the request holds once
        // construction ends.
        requestMode = 0;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context, null);
    }

    @Override
    public void parseResponse(@NonNull ResponseBody body,
                              JSONObject response,
                              Response.Listener<String> listener,
                              Response.ErrorListener defErrorListener) throws Throwable {
        // The base class handles the response first. The body text is read only when there is a
        // listener.
        super.parseResponse(body, response, listener, defErrorListener);
        if (listener != null) {
            // The body is read fully on the current thread before posting, so the posted callback
            // only carries the finished String.
            final String result = body.string();
            AsyncRunner.post(() -> listener.onResponse(result));
        }

    }

    public static class Builder extends OkHttpRequest.Builder<String, Builder> {

        public Builder(final Context context, final RequestQueue queue) {
            super(context, queue);
        }

        @Override
        public StringRequest build() {
            // Default parameters are checked before every construction, so each built request has
            // been through that check.
            checkDefaultParam();
            return new StringRequest(this);
        }
    }
}
