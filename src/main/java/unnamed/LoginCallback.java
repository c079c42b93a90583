/*
 * Receives the outcome of an account login: onSuccess with the user info, or onFail with a
 * message.
 */
package unnamed;

import com.talratra.guang.base.beans.UserInfo;

/** Told how the account service's login ended. */
public interface LoginCallback {
    void onSuccess(UserInfo userInfo);

    void onFail(String message);
}
