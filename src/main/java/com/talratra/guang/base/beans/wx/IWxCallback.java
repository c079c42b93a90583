/*
 * loginCallback receives the account bean from com.talratra.guang.base.beans, not WxLoginResult's
 * nested profile class.
 */
package com.talratra.guang.base.beans.wx;

import com.talratra.guang.base.beans.UserInfo;

/** Told how a WeChat sign-in went: the authorisation, then the signed-in user (or null). */
public interface IWxCallback {
    void onWxLoginAuthorizeResult(WxLoginResult result);

    void loginCallback(UserInfo userInfo);
}
