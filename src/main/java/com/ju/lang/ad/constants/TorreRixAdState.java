/*
 * Lists ad lifecycle states with int codes. UN_KNOW is -1, and the others run from 1 to 12 with
 * each code used once.
 */
package com.ju.lang.ad.constants;

/**
 * Describe: 广告状态
 */
public enum TorreRixAdState {
    UN_KNOW(-1),
    AD_LOADED(1),
    AD_LOAD_FAIL(2),
    AD_CLICKED(3),
    AD_SHOWED(4),
    AD_SHOW_FAIL(5),
    AD_CLOSED(6),
    VIDEO_FINISH(7),
    STIMULATE_SUCCESS(8),
    REWARD_FINISH(9),
    AD_EXTRA_REWARD(10),
    SKIPPED_VIDEO(11),
    STIMULATE_FAIL(12);

    private final int value;

    TorreRixAdState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
