/*
 * Time unit for a savings plan: weekly or daily.
 */
package com.torrerix.component.data;

public enum SaveMoneyType {
    /**
     * 以周为单位。
     */
    FOR_WEEK,

    /**
     * 以天为单位。
     */
    FOR_DAYS
}
