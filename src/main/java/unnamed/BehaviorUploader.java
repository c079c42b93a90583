/*
 * Builds two calls under the commerce_attribution_service prefix through the inherited
 * app-settings builder. requestPrejudge sends the HTTP user agent and hands the answer to the
 * caller's listeners. uploadBusinessBehavior sends the business code and any extra info, then only
 * logs and tracks the outcome. uploadBehavior is the same upload without extra info.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The attribution service's behaviour calls: the pure prejudge (attribution by ip + user agent
 * before the device id is known) and the upload of a behaviour (a business code, with extra
 * info for a business behaviour) for the advertiser's conversion.
 */
public class BehaviorUploader extends BaseNetworkApi {
    public static final String PATH_PREJUDGE = "/api/sdk/prejudge";
    public static final String PATH_BEHAVIOR = "/api/sdk/behavior/upload";

    public BehaviorUploader(Context context) {
        super(context);
    }

    @Override
    public String getPathPrefix() {
        return "commerce_attribution_service";
    }

    public void requestPrejudge(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("ua", DeviceUtils.getUserAgentHttp());
        } catch (JSONException ignored) {
            // sent without the user agent
        }
        getAppSettings().url(buildPathUrl(PATH_PREJUDGE)).json(params)
                .onSuccess(listener).onError(errorListener).build().execute();
    }

    public void uploadBehavior(int businessCode) {
        uploadBusinessBehavior(businessCode, null);
    }

    public void uploadBusinessBehavior(int businessCode, String extraInfo) {
        JSONObject params = new JSONObject();
        try {
            params.put("businessCode", businessCode);
            // A null extraInfo leaves the key out rather than sending JSON null.
            if (extraInfo != null) {
                params.put("extraInfo", extraInfo);
            }
        } catch (JSONException e) {
            // If building the body fails, nothing is sent and nothing is tracked.
            return;
        }
        getAppSettings().url(buildPathUrl(PATH_BEHAVIOR)).json(params)
                .onSuccess(response -> {
                    AdLogger.debug("ygsdk_BEHAVIOR", "行为回传成功 " + businessCode);
                    // The last argument is true only on this success path, which means Volley's
                    // success callback; the answer body is not inspected.
                    PreLoadInitializer.trackBehaviorUpload(businessCode, extraInfo, false, true);
                })
                .onError(error -> {
                    AdLogger.debug("ygsdk_BEHAVIOR", "行为回传失败 " + businessCode + " " + error);
                    // The same tracking call with false, so each sent upload is tracked once
                    // whichever way it ends.
                    PreLoadInitializer.trackBehaviorUpload(businessCode, extraInfo, false, false);
                })
                .build().execute();
    }
}
