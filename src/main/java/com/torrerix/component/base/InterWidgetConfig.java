/*
 * Initializes a view from string key-value parameters.
 */
package com.torrerix.component.base;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 视图的初始化配置。
 */
public interface InterWidgetConfig {
    void init(@NotNull Map<String, String> params);
}
