/*
 * Success carries nothing, and failure carries a code and a message.
 */
package com.talratra.guang.base.beans.wx;

/** Told how a WeChat payment ended. */
public interface IWXPayCallBack {
    void paySuccess();

    void payFail(int code, String errorMsg);
}
