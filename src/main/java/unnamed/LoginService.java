package unnamed;

import android.app.Activity;

import com.talratra.guang.base.beans.ali.IAliCallback;

/** Alipay sign-in (registered by the login module). */
public interface LoginService {
    void login(Activity activity, boolean isPhone, IAliCallback callback);
}
