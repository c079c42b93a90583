package unnamed;

import com.android.volley.Response;
import com.talratra.guang.base.beans.UserInfo;

/** The account service's user part (registered by the account module). */
public interface UserApi {
    UserInfo getUserInfo();

    void setLoginCallback(LoginCallback callback);

    void fetchUser(Response.Listener<UserInfo> listener, Response.ErrorListener errorListener);

    /** The second-degree recall the attribution server sent for this user. */
    void applyRecallValue(ReCallBean recall);
}
