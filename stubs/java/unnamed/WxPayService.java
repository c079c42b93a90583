package unnamed;

import android.content.Context;

import com.talratra.guang.base.beans.wx.IWXPayCallBack;

/**
 * Stand-in for the pay module's WeChat Pay service, which would hand the order to the WeChat SDK's
 * pay request. No payment is made: a payment answers unpaid (WeChat's ERR_USER_CANCEL, -2).
 */
public class WxPayService {
    public static final int UNPAID = -2;

    public void wxPay(Context context, String payInfo, IWXPayCallBack callback) {
        callback.payFail(UNPAID, "未支付");
    }
}
