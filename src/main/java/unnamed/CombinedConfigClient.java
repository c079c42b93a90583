/*
 * Requests the ad SDK's global configuration from the service's commerce_adp_assist_service path
 * in two forms. One is a JSON POST body answered with a JSONObject. The other is a protobuf
 * request whose response is converted to AdConfig before reaching the caller. Both fill the
 * request from the same state: the sub-package flag, the operation count, and ready-ad data from
 * AdWorker.WorkerHelper. Both use a 10 000 ms timeout with a single retry and a backoff multiplier
 * of 1.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import org.json.JSONException;
import org.json.JSONObject;

public class CombinedConfigClient extends BaseNetworkApi {
    public static final String TAG = "AdNetController";

    public CombinedConfigClient(Context context) {
        super(context);
    }

    @Override
    public String getPathPrefix() {
        return "commerce_adp_assist_service";
    }

    @Override
    public String buildDefaultUrl(String path) {
        // Joins the host, the prefix above and the given path, so every endpoint here shares one
        // base.
        return UrlBuilder.build(UrlBuilder.getHost(), getPathPrefix(), path);
    }

    public void fetchCombinedGlobalConfig(Response.Listener<JSONObject> success, Response.ErrorListener failed) {
        String url = buildDefaultUrl("/api/ad/config/v2/combineGlobalConfig");
        JSONObject params = null;
        try {
            // The JSONObject constructor cannot fail, so params is never null when sent. If a
            // later put throws, the request still goes out with only the keys added before the
            // failure.
            params = new JSONObject();
            params.put("supportGroupPackages", AdSdkFacade.getConfig().isSubPackage());
            params.put("operationCount", AppLaunchStats.getInstance().getOperationCount());
            // Ready-ad data is added only when an ad is ready; otherwise the body holds just the
            // two keys above.
            if (AdWorker.WorkerHelper.hasReadyAd()) {
                AdWorker.WorkerHelper.setConfigJson(params);
            }
        } catch (JSONException ignored) {
        }
        ((JsonApiRequest) HttpClientHolder.with(AdSdkFacade.getAppContext()).get(url)
                .params(params)
                .onSuccess(success)
                .onError(failed)
                .setMethod(1)
                .setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1F))
                .build()).send();
    }

    public void fetchGlobalConfigPb(Response.Listener<AdConfig> success, Response.ErrorListener failed) {
        // The URL, request message and send all happen inside the task given to
        // AsyncRunner.runOnBackground, not on the caller's thread.
        AsyncRunner.runOnBackground(() -> {
            String url = buildDefaultUrl("/api/pb/globalConfig");
            GlobalConfigBeanPb.Req.Builder builder = GlobalConfigBeanPb.Req.newBuilder();
            // The operation count is narrowed to int for the protobuf field.
            builder.setOperationCount((int) AppLaunchStats.getInstance().getOperationCount());
            builder.setSupportGroupPackages(AdSdkFacade.getConfig().isSubPackage());
            if (AdWorker.WorkerHelper.hasReadyAd()) {
                builder.putAllCustomTagMap(AdWorker.WorkerHelper.getCacheMap());
            }
            ((ProtobufNetRequest) ProtobufNetRequest.newBuilder(AdSdkFacade.getAppContext(), GlobalConfigBeanPb.Resp.getDefaultInstance())
                    .setRequestMessage(builder.build())
                    .url(url).setMethod(1)
                    .onSuccess(resp -> {
                        // A null success listener is allowed and simply drops the converted
                        // result. The error listener is handed through unchanged.
                        if (success != null) {
                            success.onResponse(ConfigConverter.toGlobalConfig(resp));
                        }
                    })
                    .onError(failed)
                    .setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1F))
                    .build())
                    .send();
        });
    }
}
