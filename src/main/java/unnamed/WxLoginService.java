package unnamed;

import android.content.Context;

import com.talratra.guang.base.beans.wx.IWxCallback;

/** WeChat sign-in (registered by the login module). */
public interface WxLoginService {
    void login(Context context, int type, IWxCallback callback);

    void setCallback(IWxCallback callback);
}
