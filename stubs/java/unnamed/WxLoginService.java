package unnamed;

import android.content.Context;

import com.talratra.guang.base.beans.wx.IWxCallback;
import com.talratra.guang.base.beans.wx.WxLoginResult;

/**
 * Stand-in for the login module's WeChat sign-in, which would run the WeChat SDK's authorisation
 * (not in this program). Nobody signs in: every sign-in answers cancelled (WeChat's
 * ERR_USER_CANCEL, -2) to the caller's callback, and no user follows.
 */
public class WxLoginService {
    public static final int CANCELLED = -2;

    public void login(Context context, int type, IWxCallback callback) {
        WxLoginResult result = new WxLoginResult();
        result.setErrCode(CANCELLED);
        callback.onWxLoginAuthorizeResult(result);
    }

    public void setCallback(IWxCallback callback) {
    }
}
