/*
 * Builds the pay service's request bodies. Each method puts its arguments into a new JSONObject
 * under fixed keys and hands that body, a path and the two Volley listeners to the inherited post,
 * which answers asynchronously through those listeners. The calls are independent of each other,
 * with no shared state or required order. getPathPrefix fills the base class's hook with this
 * service's name.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The pay module's server calls (orders, subscriptions, order and commodity queries, the purchase
 * account and its phone), on the model of AccountNetController: each is a POST on the pay service
 * whose answer's data goes to the listener.
 */
public class ApiClient extends BaseNetworkApi {

    public ApiClient(Context context) {
        super(context);
    }

    /**
     * Overrides the base class's prefix hook with a fixed value. The paths passed to post below
     * start with a slash and carry no service name of their own.
     */
    @Override
    public String getPathPrefix() {
        return "commerce_pay_service";
    }

    public void createOrder(String userId, String commodityId, JSONObject orderParam, int payWay, String extraParam,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // All five values go into one body, including any the caller passes as null; what put does
        // with a null is left to the inherited helper.
        JSONObject body = new JSONObject();
        put(body, "userId", userId);
        put(body, "commodityId", commodityId);
        put(body, "orderParam", orderParam);
        put(body, "payWay", payWay);
        put(body, "extraParam", extraParam);
        post("/api/order/create", body, listener, errorListener);
    }

    public void createSubscribeOrder(String userId, String commodityId, int payWay,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Unlike createOrder, a subscription order sends neither orderParam nor extraParam, only
        // the user, the commodity and the pay way.
        JSONObject body = new JSONObject();
        put(body, "userId", userId);
        put(body, "commodityId", commodityId);
        put(body, "payWay", payWay);
        post("/api/order/subscribe", body, listener, errorListener);
    }

    public void queryOrderStatus(String orderId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Identifies the order by its id alone; no user id is sent.
        JSONObject body = new JSONObject();
        put(body, "orderId", orderId);
        post("/api/order/status", body, listener, errorListener);
    }

    public void queryOrders(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Only the user id is sent, and the whole answer for /api/order/list goes to the listener.
        JSONObject body = new JSONObject();
        put(body, "userId", userId);
        post("/api/order/list", body, listener, errorListener);
    }

    /** ids null: every commodity. */
    public void queryCommodities(String ids, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // ids travels as one string, so several ids reach the server however the caller joined
        // them.
        JSONObject body = new JSONObject();
        put(body, "ids", ids);
        post("/api/commodity/list", body, listener, errorListener);
    }

    public void requestUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Sends an empty body; unlike the order calls, no user id is passed here.
        post("/api/user/info", new JSONObject(), listener, errorListener);
    }

    public void bindPhone(String phone, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Only the phone number is sent, with no user id beside it.
        JSONObject body = new JSONObject();
        put(body, "phone", phone);
        post("/api/user/bindPhone", body, listener, errorListener);
    }
}
