/*
 * Service contract for the account module's user operations. UserInfoHolder looks it up through
 * AppUtils2.getService.
 */
package unnamed;

import com.android.volley.Response;
import com.talratra.guang.base.beans.UserInfo;

/** The account service's user part: UserSessionManager, registered by the account module. */
public interface UserApi {
    /**
     * May return null, in which case UserInfoHolder falls back to its own stored copy.
     */
    UserInfo getUserInfo();

    /** Told once the login ends (at once when it has ended). */
    void requestUserInfo(LoginCallback callback);

    /** Signs the user in (one request for concurrent calls). */
    void login(Response.Listener<UserInfo> successListener, Response.ErrorListener errorListener);

    /** The second-degree recall time the attribution server sent for this user. */
    void setAttributionTime(long attributionTime);
}
