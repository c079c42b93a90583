package unnamed;

import com.talratra.guang.base.beans.UserInfo;

/** The signed-in user as the account service last reported it. */
public final class UserInfoHolder {
    private static final UserInfoHolder INSTANCE = new UserInfoHolder();
    private volatile UserInfo userInfo;

    private UserInfoHolder() {
    }

    public static UserInfoHolder getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        UserApi userApi = AppUtils2.getService(UserApi.class);
        return userApi != null && userApi.getUserInfo() != null ? userApi.getUserInfo() : userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
