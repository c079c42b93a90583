/*
 * Holds the Alipay user id that a sign-in returned, for IAliCallback.onLoginSuccessful.
 */
package com.talratra.guang.base.beans.ali;

/** The result of an Alipay sign-in. */
public class AliLoginResult {
    private String aliUserId;

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }
}
