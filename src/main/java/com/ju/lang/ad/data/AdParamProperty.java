package com.ju.lang.ad.data;

import org.jetbrains.annotations.NotNull;

/**
 *  AdParam 数据字段的属性名，用于字段变更的事件订阅。
 */
public final class AdParamProperty {
    /**
     * propertyChange in TorreRixBaseAdHolder matches event names against these values exactly, so
     * changing a value stops that field from syncing.
     */
    private AdParamProperty() {}
    @NotNull
    public static final AdParamProperty INSTANCE = new AdParamProperty();

    /**
     * 是否强制使用缓存数据。
     */
    @NotNull
    public static final String isForceCache = "isForceCache";

    /**
     * 是否使用缓存数据。
     */
    @NotNull
    public static final String isUseCache = "isUseCache";

    /**
     * 是否需要跑马灯。
     */
    @NotNull
    public static final String isDisPlayMarquee = "isDisPlayMarquee";

    /**
     * 需要展示的 banner 容器。
     */
    @NotNull
    public static final String bannerContainer = "bannerContainer";

    /**
     * 视频提示文案。
     */
    @NotNull
    public static final String videoTips = "videoTips";
}
