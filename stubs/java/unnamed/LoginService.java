package unnamed;

import android.app.Activity;

import com.talratra.guang.base.beans.ali.IAliCallback;

/**
 * Stand-in for the login module's Alipay sign-in, which would run Alipay's authorisation (not in
 * this program). Nobody signs in: every sign-in answers cancelled.
 */
public class LoginService {
    public void login(Activity activity, boolean isPhone, IAliCallback callback) {
        callback.onLoginFailure("已取消");
    }
}
