/*
 * Kinds of rows in a city list, each with an integer code from 1 to 4.
 */
package com.torrerix.component.data;

public enum CityItemType {
    /**
     * 位置。
     */
    LOCATION(1),

    /**
     * 热门。
     */
    HOT(2),

    /**
     * 标题字母。
     */
    LETTER(3),

    /**
     * 城市。
     */
    CITY(4);

    private final int type;

    CityItemType(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }
}
