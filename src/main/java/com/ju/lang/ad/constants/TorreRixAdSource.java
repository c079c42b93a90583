/*
 * Lists the supported ad platforms. Each one pairs a type code string with a Chinese display
 * description, and both are read through final getters.
 */
package com.ju.lang.ad.constants;

import org.jetbrains.annotations.NotNull;

/**
 * Describe:  广告平台
 */
public enum TorreRixAdSource {
    CSJ("CSJ", "穿山甲"),
    KUAI_SHOU("KuaiShou", "快手");

    TorreRixAdSource(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }
    @NotNull
    private final String type;
    @NotNull
    private final String desc;

    @NotNull
    public final String getDesc() {
        return desc;
    }

    @NotNull
    public final String getType() {
        return type;
    }
}
