package com.talratra.guang.base.beans.wx;

/** The result of a WeChat authorisation: its error code and the authorisation code. */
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
}
