/*
 * Runs in-app purchases, subscriptions, order and commodity queries and user lookup against a
 * backend through ApiClient, and reports each outcome to caller-supplied success and error
 * callbacks. A purchase first creates an order on the server. It then decrypts the returned signed
 * payload and passes it to the WeChat or Alipay service, and the payment outcome is reported to
 * PreLoadInitializer and tracked as an event. The account id, phone and last lookup time are kept
 * both in fields and in one MMKV store, together with a key built from signature, product and app
 * ids, so a changed key discards the cached user. The id given to setUserId is sent with order,
 * subscription and order-list requests.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.base.beans.ali.IAliPayCallBack;
import com.talratra.guang.base.beans.wx.IWXPayCallBack;
import com.talratra.guang.base.services.function.FunctionInnerBuy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPayManager implements FunctionInnerBuy {
    /**
     * Id supplied by the caller through setUserId and sent with requests; separate from accountId,
     * which is taken from server responses.
     */
    public String userId;
    public Application application;
    public ApiClient apiClient;
    //缓存用户信息
    public static final String USER_ID_KEY = "MMAP_KEY_USERID";
    public static final String CACHE_KEY_KEY = "MMAP_KEY_CACHEKEY";
    public static final String REQUEST_TIME_KEY = "MMAP_KEY_REQUEST_TIME";
    public static final String PHONE_KEY = "MMAP_KEY_PHONE";
    /**
     * Name of the MMKV store that holds all four keys above; clearUserCache empties this store as
     * a whole.
     */
    public static final String STORE_NAME = "INNER_GLOBAL_USER";
    /**
     * Account id returned by the server, with 0 meaning none is known; it is persisted under
     * USER_ID_KEY.
     */
    public long accountId;
    public String phone;
    /**
     * Key saved with the cached user; fetchUserInfo compares it with buildCacheKey() to decide
     * whether the cache still matches the current configuration.
     */
    public String cacheKey;
    /**
     * Time in milliseconds of the last successful user lookup, or 0 if none; it limits lookups to
     * one per day when the server returned no account id.
     */
    public long requestTime;

    public UserPayManager(Application application) {
        this.application = application;
        this.apiClient = new ApiClient(application);
        MMKV mmkv = MmkvHelper.getMmkv(STORE_NAME);
        // Without a store (MmkvHelper could not open it) nothing is cached: as on a first start.
        this.accountId = mmkv != null ? mmkv.decodeLong(USER_ID_KEY, 0) : 0;
        this.requestTime = mmkv != null ? mmkv.decodeLong(REQUEST_TIME_KEY) : 0;
        this.phone = mmkv != null ? mmkv.decodeString(PHONE_KEY, "") : "";
        // cacheKey is null when it was never stored, and fetchUserInfo then skips the key check.
        this.cacheKey = mmkv != null ? mmkv.decodeString(CACHE_KEY_KEY) : null;
    }


    @Override
    public void pay(PayParams payModel, ResultCallback3<PayResult> callback, ErrorCallback errorCallback) {
        // Uses payWay 1 and whichever activity is currently on top.
        payWithType(ActivityUtils.getTopActivity(), 1, payModel, callback, errorCallback);
    }

    @Override
    public void payWithType(final Activity activity, int payWay, final PayParams payModel,
                            final ResultCallback3<PayResult> callback, final ErrorCallback errorCallback) {
        // Accepted ways are 0 and 1 for WeChat, 2 for Alipay and 4 for Huawei, which always
        // reports unsupported. Any other value fails at once with code -1 and sends no request;
        // payWay 3, for example, ends in the else branch.
        if (payWay == 0 || payWay == 1 || payWay == 2 || payWay == 4) {
            if(payWay == 0){
                //微信兼容
                payWay = 1;
            }
            // Copied into a final local so the anonymous listener can read the value after the
            // remap from 0 to 1.
            final int fPayWay = payWay;
            final String prdId = payModel.getCommodityId();
            apiClient.createOrder(userId, prdId, payModel.getOrderParam(), payWay, payModel.getExtraParam(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String orderId;
                    String sign;
                    if (response == null) {
                        errorCallback.onError(new ErrorInfo(-1, "下单接口无返回"));
                        return;
                    }
                    orderId = response.optString("orderId");
                    sign = response.optString("signs");
                    long responseAccountId = response.optLong("userId");
                    // Stored before decryption, so the server's account id is kept even when the
                    // payload turns out unreadable.
                    saveAccountId(responseAccountId);
                    try {
                        //decrypt payInfo
                        final String decryptInfo = AesDecryptor.decrypt(sign);
                        if (fPayWay == 1) {
                            startWxPay(orderId, decryptInfo, fPayWay , callback, errorCallback);
                        } else if (fPayWay == 2) {
                            startAliPay(activity, orderId, fPayWay, decryptInfo,  callback, errorCallback);
                        } else if(fPayWay == 4) {
                            startHuaweiPay(activity, orderId, prdId, fPayWay , callback, errorCallback);
                        }
                    } catch (Exception e) {
                        // The failure goes to PreLoadInitializer before the caller hears of it,
                        // matching the order used in onErrorResponse.
                        PreLoadInitializer.reportPayFail(-1, "预下单接口失败："+ "下单接口返回订单数据异常");
                        errorCallback.onError(new ErrorInfo(-1, "下单接口返回订单数据异常"));
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The Volley error is converted once, and the same code and message go to both
                    // the fail report and the caller.
                    ErrorInfo errorInfo = ErrorInfo.fromVolleyError(error);
                    PreLoadInitializer.reportPayFail(errorInfo.getCode(), "预下单接口失败：" + errorInfo.getMsg());
                    errorCallback.onError(errorInfo);
                }
            });
        }else{
            errorCallback.onError(new ErrorInfo(-1, "支付方式不对"));
        }
    }

    /**
     * Passes the decrypted order string to the Alipay service. On success the caller is notified
     * and then the result is tracked with code 200 and an empty message; on failure the service's
     * code and message are used for both.
     */
    public final void startAliPay(final Activity activity, final String orderId, final int payWay, String  decryptInfo,   final ResultCallback3<PayResult> callback, final ErrorCallback errorCallback){
        AppUtils2.getService(AliPayService.class).aliPay(activity,  decryptInfo, orderId, new IAliPayCallBack() {
            @Override
            public void paySuccess() {
                PreLoadInitializer.reportPaySuccess(orderId);
                PayResult model = new PayResult();
                model.setOrderId(orderId);
                callback.onSuccess(model);
                reportPayResult(orderId, payWay,200, "");

            }

            @Override
            public void payFail(int code, String errorMsg) {
                PreLoadInitializer.reportPayFail(code, errorMsg);
                errorCallback.onError(new ErrorInfo(code, errorMsg));
                reportPayResult(orderId, payWay,code, errorMsg);
            }
        });
    }

    /**
     * Same flow as startAliPay, but it goes through the WeChat service, which takes the
     * application context instead of an activity.
     */
    public final void startWxPay(final String orderId, String  decryptInfo, final int payWay, final ResultCallback3<PayResult> callback, final ErrorCallback errorCallback) {
        AppUtils2.getService(WxPayService.class).wxPay(application, decryptInfo, new IWXPayCallBack() {
            @Override
            public void paySuccess() {
                PreLoadInitializer.reportPaySuccess(orderId);
                PayResult model = new PayResult();
                model.setOrderId(orderId);
                callback.onSuccess(model);
                reportPayResult(orderId, payWay,200, "");
            }

            @Override
            public void payFail(int code, String errorMsg) {
                PreLoadInitializer.reportPayFail(code, errorMsg);
                errorCallback.onError(new ErrorInfo(code, errorMsg));
                reportPayResult(orderId, payWay,code, errorMsg);
            }
        });
    }


    @Override
    public void subscribe(PayParams payModel, final ResultCallback3<PayResult> callback, final ErrorCallback errorCallback) {
        // Subscriptions only go through the Alipay service, so the request is refused before any
        // network call when the named app package is not installed.
        if (! com.blankj.utilcode.util.AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            errorCallback.onError(new ErrorInfo(-1, "订阅失败，没有安装支付宝"));
            return;
        }
        // Pay way 2 is fixed here because the Alipay service is the only one that handles
        // subscriptions.
        apiClient.createSubscribeOrder(userId, payModel.getCommodityId(), 2, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response == null) {
                    errorCallback.onError(new ErrorInfo(-1, "订阅接口无返回"));
                    return;
                }
                String sign = response.optString("signs");
                // Unlike createOrder, this response carries the order id under innerNo.
                String orderId = response.optString("innerNo");
                long responseAccountId = response.optLong("userId");
                saveAccountId(responseAccountId);
                try {
                    final String decryptInfo = AesDecryptor.decrypt(sign);
                    AppUtils2.getService(AliPayService.class).startSubscribe(AdSdkFacade.getAppContext(), decryptInfo);
                    PayResult model = new PayResult();
                    model.setOrderId(orderId);
                    // Success is reported as soon as the subscription flow has been launched; the
                    // result of the flow itself is not awaited.
                    callback.onSuccess(model);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCallback.onError(new ErrorInfo(-1, "订阅接口返回订阅数据异常"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ErrorInfo errorInfo = ErrorInfo.fromVolleyError(error);
                errorCallback.onError(errorInfo);
            }
        });
    }

    @Override
    public void queryOrderStatus(String orderId, final ResultCallback3<OrderStatus> callback, final ErrorCallback errorCallback) {
        apiClient.queryOrderStatus(orderId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // fastjson maps the whole response onto OrderStatus, and a null result is reported
                // as bad data.
                OrderStatus orderStatus = JSON.parseObject(response.toString(), OrderStatus.class);
                if (orderStatus != null) {
                    callback.onSuccess(orderStatus);
                }else{
                    errorCallback.onError(new ErrorInfo(-1, "下发数据异常"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCallback.onError(ErrorInfo.fromVolleyError(error));
            }
        });
    }

    /**
     * 华为支付，暂不支持
     */
    public final void startHuaweiPay(Activity activity, String orderId, String prdId, int payWay, ResultCallback3<PayResult> callback, ErrorCallback errorCallback) {
        // Always fails with code -1 and starts no payment, so payWay 4 never reaches a payment
        // provider.
        errorCallback.onError(new ErrorInfo(-1, "暂不支持华为支付"));
    }

    @Override
    public void queryOrders(final ResultCallback3<JSONArray> callback, final ErrorCallback errorCallback) {
        apiClient.queryOrders(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A response without a purchaseOrders array counts as an error, not as an empty
                // list.
                JSONArray array = response.optJSONArray("purchaseOrders");
                if (array != null) {
                    callback.onSuccess(array);
                }else{
                    errorCallback.onError(new ErrorInfo(-1, "下发数据异常"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCallback.onError(ErrorInfo.fromVolleyError(error));
            }
        });
    }

    @Override
    public void queryAllCommodities(final ResultCallback3<JSONArray> callback, final ErrorCallback errorCallback) {
        // Passes null as ids, and queryCommodities forwards it unchanged to ApiClient.
        queryCommodities(null, callback, errorCallback);
    }

    @Override
    public void queryCommodities(String ids,final ResultCallback3<JSONArray> callback, final ErrorCallback errorCallback) {
        apiClient.queryCommodities(ids, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing purchaseCommodities array is reported as empty data.
                JSONArray array = response.optJSONArray("purchaseCommodities");
                if (array != null) {
                    callback.onSuccess(array);
                }else{
                    errorCallback.onError(new ErrorInfo(-1, "数据为空"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorCallback.onError(ErrorInfo.fromVolleyError(error));
            }
        });
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void fetchUserInfo(final ResultCallback3<UserInfo> callback, final ErrorCallback errorCallback) {
        // If a stored key exists but no longer equals the one built from the current signature,
        // product and app ids, the store and the in-memory user are reset. That forces the fresh
        // lookup below.
        if (!TextUtils.isEmpty(cacheKey)) {
            String currentKey = buildCacheKey();
            if (!currentKey.equals(cacheKey)) {
                clearUserCache();
                this.accountId = 0;
                this.phone = "";
                this.requestTime = 0;
            }
        }
        // A known account id is answered from memory without any request.
        if (accountId > 0) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(accountId);
            userInfo.setPhone(phone);
            callback.onSuccess(userInfo);
            return;
        }
        // Reached only with accountId 0. If TimeSync reports that the last lookup was on the same
        // day, the empty user is returned again instead of asking the server; a morning lookup
        // that returned userId 0 therefore suppresses further requests until the next day.
        if (requestTime > 0) {
            long time = System.currentTimeMillis();
            boolean isSameDay = TimeSync.isSameDay(time, requestTime);
            if (isSameDay) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(accountId);
                userInfo.setPhone(phone);
                callback.onSuccess(userInfo);
                return;
            }
        }
        apiClient.requestUserInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String phone = response.optString("phone");
                long accountId = response.optLong("userId");
                // org.json's optString turns a JSON null into the text "null", so that value is
                // normalised to empty.
                if ("null".equals(phone)) {
                    phone = "";
                }
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(accountId);
                userInfo.setPhone(phone);
                UserPayManager.this.accountId = accountId;
                UserPayManager.this.phone = phone;
                // The fields are updated first, and the cache key is persisted with them so the
                // next fetchUserInfo finds a matching key.
                requestTime = System.currentTimeMillis();
                MMKV mmkv = MmkvHelper.getMmkv(STORE_NAME);
                if (mmkv != null) {
                    mmkv.encode(USER_ID_KEY, accountId);
                    mmkv.encode(PHONE_KEY, phone);
                    mmkv.encode(REQUEST_TIME_KEY, requestTime);
                    mmkv.encode(CACHE_KEY_KEY, buildCacheKey());
                }
                callback.onSuccess(userInfo);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //getUserId no data when failed
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(0);
                userInfo.setPhone("");
                callback.onSuccess(userInfo);
            }
        });
    }

    @Override
    public void bindPhone(final String phone, final ResultCallback3<String> callback, final ErrorCallback errorCallback) {
        if (TextUtils.isEmpty(phone)) {
            if(errorCallback != null){
                errorCallback.onError(new ErrorInfo(-1, "手机号不能为空"));
            }
            return;
        }
        // When a phone is already cached, the answer comes from memory: the same number succeeds,
        // and a different one fails with code 2, the code the server uses for that case.
        if(!TextUtils.isEmpty(this.phone)) {
            //已绑定过手机号，直接比较
            if(this.phone.equals(phone)){
                callback.onSuccess("绑定成功");
            }else {
                errorCallback.onError(new ErrorInfo(2, "已绑定另一个手机号码"));
            }
            return;
        }
        apiClient.bindPhone(phone, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Server codes: 1 means bound, so the phone is cached and persisted; 2 means
                // another number is already bound; 3 means the format is invalid. Any other value
                // becomes error code 0.
                int bindResult = response.optInt("bindResult");
                switch (bindResult) {
                    case 1:
                        UserPayManager.this.phone = phone;
                        MMKV mmkv = MmkvHelper.getMmkv(STORE_NAME);
                        if (mmkv != null) {
                            mmkv.encode(PHONE_KEY, phone);
                        }
                        callback.onSuccess("绑定成功");
                        break;
                    case 2:
                        errorCallback.onError(new ErrorInfo(2, "已绑定另一个手机号码"));
                        break;
                    case 3:
                        errorCallback.onError(new ErrorInfo(3, "手机号格式不合法"));
                        break;
                    default:
                        errorCallback.onError(new ErrorInfo(0, "未知错误"));
                        break;
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures here use code 500 with the Volley message instead of
                // ErrorInfo.fromVolleyError.
                errorCallback.onError(new ErrorInfo(500, error.getMessage()));
            }
        });
    }


    /**
     * Called with every order and subscription response. It also rewrites the cache key so that a
     * later fetchUserInfo keeps the id, and it leaves requestTime unchanged.
     */
    public final void saveAccountId(long accountId) {
        this.accountId = accountId;
        MMKV mmkv = MmkvHelper.getMmkv(STORE_NAME);
        if (mmkv != null) {
            mmkv.encode(USER_ID_KEY, accountId);
            mmkv.encode(CACHE_KEY_KEY, buildCacheKey());
        }
    }

    /**
     * Joins the signatureD value, the product id and the app id with no separator, so a change in
     * any one of them changes the key.
     */
    public final String buildCacheKey() {
        JSONObject config = AdSdkFacade.buildSignatureParams();
        String prdId = AdSdkFacade.getPrdId();
        String appId = AdSdkFacade.getConfig().getMustangAppId();
        String cacheKey = config.optString("signatureD") + prdId + appId ;
        return cacheKey;
    }

    /**
     * Builds the event payload and sends it under pay_sdk_callback; if a put throws, the partly
     * filled object is still sent.
     */
    public final void reportPayResult(String orderId,int payWay, int results, String errorMsg) {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", orderId);
            json.put("pay_type", payWay);
            json.put("result_code", results);
            json.put("result_info", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils2.getService(AccountConfig.class).trackEvent("pay_sdk_callback",json);
    }

    /**
     * clearAll removes every key in the store, including the cache key, not only the user entries.
     */
    public final void clearUserCache(){
        MMKV mmkv = MmkvHelper.getMmkv(STORE_NAME);
        if (mmkv != null) {
            mmkv.clearAll();
        }
    }
}
