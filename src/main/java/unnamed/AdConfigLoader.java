/*
 * Builds every ad-service URL from UrlBuilder's host, the fixed service name and a path, then
 * sends a GET through the shared client from HttpClientHolder. The position request turns an
 * AdLoadRequest into query parameters and parses the reply into a PositionConfigBean. A parse
 * failure reaches the error listener as a ParseError, so network and parse failures arrive through
 * one path. The pool, preload and mapping requests go through one helper and hand the reply's
 * JSONObject to the caller's listener unchanged. The loader keeps no state besides the application
 * context.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * The engine's config requests on the ad service ("commerce_xmustang_service"): a position's
 * strategy, the high-eCPM and fallback pools, the preload list and the product-to-position map.
 * The position request is a GET whose query names the position and the load.
 */
public class AdConfigLoader {
    public static final String SERVICE = "commerce_xmustang_service";
    public static final String PATH_POSITION_CONFIG = "/api/ad/position/config";
    public static final String PATH_POOL_CONFIG = "/api/ad/pool/config";
    public static final String PATH_PRELOAD_CONFIG = "/api/ad/preload/config";
    public static final String PATH_PRODUCT_MAPPING = "/api/ad/product/mapping";

    public final Context context;

    public AdConfigLoader(Context context) {
        // The application context is kept instead of the caller's, so a loader that outlives an
        // activity does not hold that activity.
        this.context = context.getApplicationContext();
    }

    private String url(String path) {
        return UrlBuilder.build(UrlBuilder.getHost(), SERVICE, path);
    }

    public void requestPositionConfig(AdLoadRequest request, Response.Listener<PositionConfigBean> listener,
                                      Response.ErrorListener errorListener) {
        // The required parameters are always appended. "priority" carries getLoadScene(), which is
        // -1 when the builder never set one, and showFallback is sent as the text "true" or
        // "false".
        Uri.Builder uri = Uri.parse(url(PATH_POSITION_CONFIG)).buildUpon()
                .appendQueryParameter("positionId", request.getPositionId())
                .appendQueryParameter("adPositionType", String.valueOf(request.getAdPositionType()))
                .appendQueryParameter("requestId", request.getRequestId())
                .appendQueryParameter("priority", String.valueOf(request.getLoadScene()))
                .appendQueryParameter("bidStrategyType", String.valueOf(request.getBidStrategyType()))
                .appendQueryParameter("showFallback", String.valueOf(request.isShowFallback()));
        // The optional parameters are left out when null, rather than sent as the text "null" that
        // String.valueOf would give for the Double bidPrice.
        if (request.getProductId() != null) {
            uri.appendQueryParameter("productId", request.getProductId());
        }
        if (request.getBidPrice() != null) {
            uri.appendQueryParameter("bidPrice", String.valueOf(request.getBidPrice()));
        }
        HttpClientHolder.get(context).getSettings()
                .url(uri.build().toString())
                .method(Request.Method.GET)
                .onSuccess(data -> {
                    PositionConfigBean config;
                    try {
                        // The reply is turned back into text and parsed by fastjson. A malformed
                        // body throws a RuntimeException, which is wrapped as a ParseError for the
                        // error listener.
                        config = JSON.parseObject(data.toString(), PositionConfigBean.class);
                    } catch (RuntimeException e) {
                        errorListener.onErrorResponse(new ParseError(e));
                        // Returning here keeps the success listener from also being called after
                        // the error.
                        return;
                    }
                    // When parsing yields null, an empty bean is passed instead, so the listener
                    // never receives null.
                    listener.onResponse(config != null ? config : new PositionConfigBean());
                })
                .onError(errorListener)
                .build()
                .execute();
    }

    public void requestHighEcpmConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(PATH_POOL_CONFIG, listener, errorListener);
    }

    public void requestPreLoadConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(PATH_PRELOAD_CONFIG, listener, errorListener);
    }

    public void requestProdIdMappings(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        get(PATH_PRODUCT_MAPPING, listener, errorListener);
    }

    /**
     * The shared GET for the three pool, preload and mapping requests: it adds no query
     * parameters, and success and error go straight to the caller's listeners.
     */
    private void get(String path, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        HttpClientHolder.get(context).getSettings()
                .url(url(path))
                .method(Request.Method.GET)
                .onSuccess(listener)
                .onError(errorListener)
                .build()
                .execute();
    }
}
