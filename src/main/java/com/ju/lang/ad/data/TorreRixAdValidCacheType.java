/*
 * Lists the four cache pools an ad display type can belong to. Each pool carries an integer code
 * and a Chinese label.
 */
package com.ju.lang.ad.data;

import org.jetbrains.annotations.NotNull;

/**
 * 广告展示类型所属的缓存池。
 */
public enum  TorreRixAdValidCacheType {
    /**
     * 普通池。
     */
    CACHE_NORMAL(0, "普通池"),

    /**
     * 共享池。
     */
    CACHE_SHARE(1, "共享池"),

    /**
     * 高价池。
     */
    CACHE_HIGH(2, "高价池"),

    /**
     * 兜底池。
     */
    CACHE_BOTTOM(3, "兜底池");

    /**
     * Codes run 0 through 3 in declaration order, so each code equals the constant's ordinal().
     */
    private final int type;

    @NotNull
    private final String desc;

    TorreRixAdValidCacheType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    @NotNull
    public final String getDesc() {
        return desc;
    }

    public final int getType() {
        return type;
    }
}
