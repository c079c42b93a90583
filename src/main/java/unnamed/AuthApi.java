/*
 * Contract for the account service's authentication calls. The two requests answer through
 * AuthCallback with a success flag, a code, a message and data, while the getters answer directly.
 */
package unnamed;

import org.json.JSONObject;

/** The account service's authentication part (registered by the account module). */
public interface AuthApi {
    void getCommonInfo(String type, AuthCallback callback);

    void bindPhone(String phone, String extra, AuthCallback callback);

    long getLongValue();

    String getTokenValue();

    boolean isLogout();

    interface AuthCallback {
        void onResult(boolean success, String code, String message, JSONObject data);
    }
}
