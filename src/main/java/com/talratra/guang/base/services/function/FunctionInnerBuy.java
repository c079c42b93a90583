/*
 * Declares the purchase operations as asynchronous calls. Each answers through a ResultCallback3
 * typed to its result, or through an ErrorCallback on failure. The user-id setter and getter are
 * the only plain calls. The nested beans are the values passed in and out: PayParams goes in, and
 * PayResult, OrderStatus and the nested UserInfo come out. Nested classes of an interface are
 * implicitly public and static, so they can be created without any implementation.
 */
package com.talratra.guang.base.services.function;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorCallback;
import unnamed.ResultCallback3;

/**
 * The in-app purchase service as the app reaches it through AdSdkFacade.getInnerBuy(): orders,
 * subscriptions, order and commodity queries, the purchase account and its phone. Its
 * implementation is the pay module's UserPayManager; the facade's TorreRixInnerBuyUtil calls it.
 */
public interface FunctionInnerBuy {
    void pay(PayParams payModel, ResultCallback3<PayResult> callback, ErrorCallback errorCallback);

    /** payWay: 0 or 1 WeChat Pay, 2 Alipay, 4 Huawei Pay. */
    void payWithType(Activity activity, int payWay, PayParams payModel, ResultCallback3<PayResult> callback, ErrorCallback errorCallback);

    void subscribe(PayParams payModel, ResultCallback3<PayResult> callback, ErrorCallback errorCallback);

    void queryOrderStatus(String orderId, ResultCallback3<OrderStatus> callback, ErrorCallback errorCallback);

    void queryOrders(ResultCallback3<JSONArray> callback, ErrorCallback errorCallback);

    void queryAllCommodities(ResultCallback3<JSONArray> callback, ErrorCallback errorCallback);

    void queryCommodities(String ids, ResultCallback3<JSONArray> callback, ErrorCallback errorCallback);

    void setUserId(String userId);

    String getUserId();

    /**
     * Yields the nested FunctionInnerBuy.UserInfo, which holds a long id and a phone, not the base
     * beans UserInfo. setUserId and getUserId work with a String, while that bean holds the id as
     * a long.
     */
    void fetchUserInfo(ResultCallback3<UserInfo> callback, ErrorCallback errorCallback);

    void bindPhone(String phone, ResultCallback3<String> callback, ErrorCallback errorCallback);

    /** What is bought: the commodity, how many, and the caller's extra data. */
    class PayParams {
        private String commodityId;
        private int commodityNum;
        private String extraParam;

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public void setCommodityNum(int commodityNum) {
            this.commodityNum = commodityNum;
        }

        /** The order's parameters besides the commodity: the number bought. */
        public JSONObject getOrderParam() {
            JSONObject param = new JSONObject();
            try {
                param.put("commodityNum", commodityNum);
            } catch (JSONException ignored) {
                // a fixed key and an int
            }
            return param;
        }

        public String getExtraParam() {
            return extraParam;
        }
    }

    /** A placed (or paid) order. */
    class PayResult {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }

    /** An order's state as the server reports it. */
    class OrderStatus {
        private int status;
        private String desc;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /** The purchase account: its id (0: none yet) and bound phone. */
    class UserInfo {
        private long userId;
        private String phone;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
