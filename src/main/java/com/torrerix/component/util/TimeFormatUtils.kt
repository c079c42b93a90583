/*
 * Reads calendar fields out of timestamps in the device's default time zone. getFormatDateYM makes
 * a new Calendar on each call. The other two share one Calendar, so setCalendarTimeMillis must run
 * just before getYearMonthDay.
 */
package com.torrerix.component.util

import java.util.Calendar

/**
 * Holds one calendar that setCalendarTimeMillis sets and getYearMonthDay reads, shared by every
 * caller.
 */
object TimeFormatUtils {

    private val calendar: Calendar = Calendar.getInstance()

    /**
     * The year and month of a timestamp, for example "2025年06月".
     */
    fun getFormatDateYM(timestamp: Long): String {
        val c = Calendar.getInstance()
        c.timeInMillis = timestamp
        // Calendar.MONTH counts from 0, hence the + 1: June reads 5 and prints 06. The year is
        // padded to four digits.
        return String.format("%04d年%02d月", c[Calendar.YEAR], c[Calendar.MONTH] + 1)
    }

    fun setCalendarTimeMillis(timestamp: Long) {
        calendar.timeInMillis = timestamp
    }

    /**
     * Year, month (1-12) and day of the time last set.
     */
    fun getYearMonthDay(): Triple<Int, Int, Int> {
        return Triple(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
    }
}
