/*
 * Issues the auto strategy's three request kinds. Each one calls the error listener synchronously
 * with a VolleyError and never calls the success listener, so callers always land in their error
 * handling before the method returns.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * The auto strategy's requests (AdAutoStrategyManager). The strategy service's addresses are in no
 * file, so each request fails through its error listener and the manager takes its failure branch.
 */
public class StrategyRequester {
    public final Context context;

    public StrategyRequester(Context context) {
        this.context = context;
    }

    public void requestStrategy(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        fail(errorListener);
    }

    public void requestEcpm(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        fail(errorListener);
    }

    public void requestFlash(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        fail(errorListener);
    }

    /**
     * Shared failure path for all three requests. A null error listener means nothing is reported
     * at all, so a caller passing null gets no callback of any kind.
     */
    private static void fail(Response.ErrorListener errorListener) {
        if (errorListener != null) {
            errorListener.onErrorResponse(new VolleyError("auto strategy service: no address"));
        }
    }
}
