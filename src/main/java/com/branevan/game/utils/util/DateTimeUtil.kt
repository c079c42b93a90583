/*
 * Splits a timestamp into its local calendar date, so days can be compared as arrays.
 */
package com.branevan.game.utils.util

import java.util.Calendar

object DateTimeUtil {

    /**
     * The calendar date of a millisecond timestamp in the default time zone, as
     * [year, month (1-12), day of month]. Two timestamps of the same day give equal arrays.
     */
    fun timestampToDateArray(timestamp: Long): IntArray {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        return intArrayOf(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DAY_OF_MONTH]
        )
    }
}
