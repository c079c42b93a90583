/*
 * Success carries nothing, and failure carries a code and a message.
 */
package com.talratra.guang.base.beans.ali;

/** Told how an Alipay payment ended. */
public interface IAliPayCallBack {
    void paySuccess();

    void payFail(int code, String errorMsg);
}
