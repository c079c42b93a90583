/*
 * Builds a JSON body holding the channel and sends it to PATH under the service prefix, using the
 * base class's request builder. Success and error go straight to the caller's listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks the attribution service whether the given channel counts as a natural one for this device. */
public class PrejudgeRequester extends BaseNetworkApi {
    public static final String PATH = "/api/sdk/prejudgeNature";

    public PrejudgeRequester(Context context) {
        super(context);
    }

    @Override
    public String getPathPrefix() {
        return "commerce_attribution_service";
    }

    public void request(String channel, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        try {
            // put throws only for a null key or a non-finite number, neither of which can happen
            // here; a null channel just leaves the key out.
            params.put("channel", channel);
        } catch (JSONException ignored) {
            // sent without the channel
        }
        getAppSettings().url(buildPathUrl(PATH)).json(params)
                .onSuccess(listener).onError(errorListener).build().execute();
    }
}
