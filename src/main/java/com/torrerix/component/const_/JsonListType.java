/*
 * List layout kinds with integer codes. UNDEFINE uses -1, and the others count up from 0.
 */
package com.torrerix.component.const_;

/**
 * 列表布局类型。
 */
public enum JsonListType {
    UNDEFINE(-1),
    VERTICAL(0),
    HORIZONTAL(1),
    GRID(2),
    GRID_FOUR_COLUMN(3),
    GRID_THREE_COLUMN(4);

    private final int value;

    JsonListType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
