/*
 * Carries a WeChat authorisation's outcome to onWxLoginAuthorizeResult. Only errCode and code have
 * setters, so openId, unionId and the profile can only be read through this class.
 */
package com.talratra.guang.base.beans.wx;

/** The result of a WeChat authorisation: its error code, the authorisation code and the WeChat user. */
public class WxLoginResult {
    private int errCode;
    private String code;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String openId;
    private String unionId;
    private UserInfo userInfo;

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    /** The WeChat profile, when the authorisation gave one. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** The WeChat profile: nickname and avatar address. */
    public static class UserInfo {
        private String nickName;
        private String iconUrl;

        public String getNickName() {
            return nickName;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
