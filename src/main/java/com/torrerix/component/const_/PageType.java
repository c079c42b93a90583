/*
 * Page kinds, each mapped to the string identifier returned by getType, for example "realPage" for
 * REAL_PAGE.
 */
package com.torrerix.component.const_;

import org.jetbrains.annotations.NotNull;

public enum PageType {
    /**
     * 个人中心。
     */
    MINE("mine"),

    /**
     * 旅行页。
     */
    TRAVEL("travel"),

    /**
     * 真实页。
     */
    REAL_PAGE("realPage");

    @NotNull
    private final String type;

    PageType(String type) {
        this.type = type;
    }

    @NotNull
    public final String getType() {
        return type;
    }
}
