package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.base.beans.ali.IAliPayCallBack;

/**
 * Stand-in for the pay module's Alipay service, which would hand the order to Alipay's pay SDK
 * (not in this program). No payment is made: a payment answers unpaid (Alipay's result 6001, the
 * payer left the cashier) and a subscription starts nothing.
 */
public class AliPayService {
    public static final int UNPAID = 6001;

    public void aliPay(Activity activity, String payInfo, String orderId, IAliPayCallBack callback) {
        callback.payFail(UNPAID, "未支付");
    }

    public void startSubscribe(Context context, String subscribeInfo) {
    }
}
