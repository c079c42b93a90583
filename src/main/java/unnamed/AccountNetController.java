package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class AccountNetController extends BaseNetworkApi {
    public final String tag = "AccountNetController";

    public AccountNetController(Context context) {
        super(context);
    }

    @Override
    public String getPathPrefix() {
        return "commerce_common_service";
    }


    //帐号状态判断
    public void checkStatus(com.android.volley.Response.Listener<JSONObject> listener,
                            com.android.volley.Response.ErrorListener errorListener) {
        // The path joins the prefix "commerce_common_service". Results arrive only through the
        // listeners, and nothing is returned.
        String url = buildSecureUrl("/api/account/checkStatus");
        SdkRequest request = (SdkRequest) getAppSettings().url(url)
                .listener(listener).errorListener(errorListener)
                .method(0)
                .build();
        request.execute();
    }

    //恢复帐号
    public void restoreAccount(com.android.volley.Response.Listener<JSONObject> listener,
                               com.android.volley.Response.ErrorListener errorListener) {
        // Uses request method 1, while checkStatus uses 0. Callers learn the outcome only from the
        // two listeners.
        String url = buildSecureUrl("/api/account/restoreAccount");
        SdkRequest request = (SdkRequest) getAppSettings().url(url)
                .listener(listener).errorListener(errorListener)
                .method(1)
                .build();
        request.execute();
    }
}
