package unnamed;

import com.talratra.guang.base.beans.UserInfo;

/** Told when the account service signed a user in. */
public interface LoginCallback {
    void onLogin(UserInfo userInfo);
}
