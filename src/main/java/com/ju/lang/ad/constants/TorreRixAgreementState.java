/*
 * Agreement states with int codes: dialog shown is 0, agree is 1, reject is 2, and USER_AGREE is
 * -2.
 */
package com.ju.lang.ad.constants;

/**
 * Describe: 协议状态
 */

public enum TorreRixAgreementState {
    ACTION_TYPE_SHOW_DIALOG(0),
    ACTION_TYPE_CLICK_AGREE(1),
    ACTION_TYPE_CLICK_REJECT(2),
    USER_AGREE(-2);

    private final int value;

    TorreRixAgreementState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
