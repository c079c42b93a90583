/*
 * Makes two kinds of request objects on the application context: JsonApiRequest builders for a
 * given address, and Settings chains that build an SdkRequest. get and with (taking a Context) and
 * builder each make a fresh holder, and nothing is cached between calls. A Settings value is
 * filled by chained calls and handed whole to SdkRequest in build.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

/** Builds the engine's requests (SdkRequest) for the maker's servers. */
public final class HttpClientHolder {
    private final Context context;

    private HttpClientHolder(Context context) {
        // The application context is kept instead of the one passed, so a holder keeps no activity
        // alive; a null context throws here.
        this.context = context.getApplicationContext();
    }

    /**
     * get and with do the same thing; each returns a new holder.
     */
    public static HttpClientHolder get(Context context) {
        return new HttpClientHolder(context);
    }

    public static HttpClientHolder with(Context context) {
        return new HttpClientHolder(context);
    }

    /** A JSON request to the address through OkHttp (JsonApiRequest; POST unless setMethod). */
    public JsonApiRequest.Builder get(String url) {
        // No RequestQueue is passed; only the address is set here, and every other option comes
        // from the returned builder.
        JsonApiRequest.Builder builder = new JsonApiRequest.Builder(context, null);
        builder.url = url;
        return builder;
    }

    /** A request builder (POST by default). */
    public static Settings builder(Context context) {
        // Same as get(context).getSettings(): a fresh holder, then fresh settings on its
        // application context.
        return get(context).getSettings();
    }

    public Settings getSettings() {
        return new Settings(context);
    }

    /** A request's settings: its address, method, body, retries and listeners. */
    public static final class Settings {
        /**
         * These fields are package-private for SdkRequest to read; anything left unset stays null
         * or 0, so retries is 0 unless retry is called.
         */
        final Context context;
        String url;
        int method = Request.Method.POST;
        JSONObject body;
        int retries;
        Response.Listener<JSONObject> listener;
        Response.ErrorListener errorListener;

        Settings(Context context) {
            this.context = context;
        }

        public Settings url(String url) {
            this.url = url;
            return this;
        }

        /** A path on the default host (a full address is taken as it is). */
        public Settings path(String path) {
            // Anything starting with "http", including "https" addresses, is kept as given; any
            // other path, and null, goes to UrlBuilder.build with the default host.
            this.url = path != null && path.startsWith("http") ? path : UrlBuilder.build(UrlBuilder.getHost(), null, path);
            return this;
        }

        public Settings method(int method) {
            this.method = method;
            return this;
        }

        public Settings body(JSONObject body) {
            this.body = body;
            return this;
        }

        /**
         * json, onSuccess and onError are other names for body, listener and errorListener;
         * whichever name is called last sets the value.
         */
        public Settings json(JSONObject body) {
            return body(body);
        }

        public Settings retry(int retries) {
            this.retries = retries;
            return this;
        }

        public Settings listener(Response.Listener<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public Settings onSuccess(Response.Listener<JSONObject> listener) {
            return listener(listener);
        }

        public Settings errorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Settings onError(Response.ErrorListener errorListener) {
            return errorListener(errorListener);
        }

        public SdkRequest build() {
            // The request is given this Settings object itself, not a copy of its fields.
            return new SdkRequest(this);
        }
    }
}
