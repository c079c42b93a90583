/*
 * Static post entry point. It never sends the params and never calls the success listener; it
 * reports a VolleyError to the error listener instead.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * The meteor exchange service's client (AdReplaceHelper). The service's address is in no file, so
 * a post fails through its error listener and the replacement takes its request-error branch.
 */
public final class AdHttpClient {
    private AdHttpClient() {
    }

    public static void post(Context context, JSONObject params, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        // With a null error listener the call does nothing, and the caller receives no callback at
        // all.
        if (errorListener != null) {
            errorListener.onErrorResponse(new VolleyError("meteor exchange service: no address"));
        }
    }
}
