/*
 * Sends account and user requests under the /api/account and /api/user paths, with all transport
 * work left to the inherited BaseNetworkApi helpers. The two account calls build a request by hand
 * from buildSecureUrl, getAppSettings, the caller's listeners and a method code, then execute it
 * at once. The user calls hand a path and a JSON body to the inherited post helper together with
 * the same two listeners. Results come back only through those listeners; no method returns data
 * or keeps state between calls.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Needs a Context only to pass it to the BaseNetworkApi constructor; every request goes through
 * the inherited buildSecureUrl, getAppSettings and post helpers.
 */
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
        // The URL is built by hand here rather than through post, so this call chooses its own
        // method code and sets no body.
        String url = buildSecureUrl("/api/account/checkStatus");
        // The cast requires build() to yield an SdkRequest; any other type fails here with a
        // ClassCastException before anything is sent.
        SdkRequest request = (SdkRequest) getAppSettings().url(url)
                .listener(listener).errorListener(errorListener)
                .method(0)
                .build();
        // The request runs right away, and its reply or failure reaches the caller only through
        // listener or errorListener.
        request.execute();
    }

    //恢复帐号
    public void restoreAccount(com.android.volley.Response.Listener<JSONObject> listener,
                               com.android.volley.Response.ErrorListener errorListener) {
        String url = buildSecureUrl("/api/account/restoreAccount");
        // Same chain as checkStatus, except that the method code is 1 instead of 0.
        SdkRequest request = (SdkRequest) getAppSettings().url(url)
                .listener(listener).errorListener(errorListener)
                .method(1)
                .build();
        request.execute();
    }

    // The user account (UserSessionManager), each a POST whose answer's data is the user.
    public void fetchUserInfo(com.android.volley.Response.Listener<JSONObject> listener,
                              com.android.volley.Response.ErrorListener errorListener) {
        // An empty JSONObject is passed rather than null, so post always gets a body object.
        post("/api/user/info", new JSONObject(), listener, errorListener);
    }

    public void postFields(java.util.Map<String, String> fields, com.android.volley.Response.Listener<JSONObject> listener,
                           com.android.volley.Response.ErrorListener errorListener) {
        // Each map entry becomes one top-level string field of the body; an empty map gives {}.
        post("/api/user/updateFields", new JSONObject(fields), listener, errorListener);
    }

    public void bindWeChat(String openId, String unionId, String accessToken, String refreshToken,
                           com.android.volley.Response.Listener<JSONObject> listener,
                           com.android.volley.Response.ErrorListener errorListener) {
        // All four keys go into the body through the put helper before the single post call.
        JSONObject body = new JSONObject();
        put(body, "openId", openId);
        put(body, "unionId", unionId);
        put(body, "accessToken", accessToken);
        put(body, "refreshToken", refreshToken);
        post("/api/user/bindWeChat", body, listener, errorListener);
    }

    public void bindWeChatInfo(String iconUrl, String nickName, String openId, String unionId,
                               com.android.volley.Response.Listener<JSONObject> listener,
                               com.android.volley.Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        put(body, "iconUrl", iconUrl);
        put(body, "nickName", nickName);
        put(body, "openId", openId);
        put(body, "unionId", unionId);
        post("/api/user/bindWeChatInfo", body, listener, errorListener);
    }

    public void queryWxUserInfo(com.android.volley.Response.Listener<JSONObject> listener,
                                com.android.volley.Response.ErrorListener errorListener) {
        // Like fetchUserInfo, this posts an empty body; only the path differs.
        post("/api/user/wxUserInfo", new JSONObject(), listener, errorListener);
    }
}
