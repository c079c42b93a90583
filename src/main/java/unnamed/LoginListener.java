/*
 * Callbacks for the anti-addiction login flow: login success or failure, registration, entering
 * tourist mode, and clicks on the privacy policy and user protocol.
 */
package unnamed;

import com.talratra.guang.pack.bean.GameAccountLoginResponse;

/** Told how the anti-addiction login goes (AntiAddictionManager.checkAndLogin). */
public interface LoginListener {
    void onLoginFailed(String msg);

    void onLoginSuccess(GameAccountLoginResponse response);

    void onPrivacyPolicyClicked();

    void onRegisterSuccess();

    void onTouristModeEnter();

    void onUserProtocolClicked();
}
