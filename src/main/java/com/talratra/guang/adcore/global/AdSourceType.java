/*
 * Lists ad placement kinds, each pairing an integer type code with a display description; ERROR
 * uses -1 and OTHER 0, while the others run from 1 to 8.
 */
package com.talratra.guang.adcore.global;

public enum AdSourceType {
    ERROR(-1, "ERROR"),
    OTHER(0, "other"),
    REWARD_VIDEO(1, "机历视频"),
    FULL_VIDEO(2,"全屏视频"),
    FEED(3, "信息流"),
    INTERACTION(4,"插屏"),
    SPLASH(5, "开屏"),
    BANNER(6, "banner"),
    NOTIFICATION(7, "通知栏"),
    DRAW(8, "Draw"),
    ;

    AdSourceType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    private final String desc;

    private final int type;

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }
}
