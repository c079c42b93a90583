/*
 * Date helpers for a month view: one reduces a timestamp to its day's midnight, and the other lays
 * out a full month grid of such midnights, starting on Sunday.
 */
package com.torrerix.component.util

import com.torrerix.component.data.CalenderData
import java.util.Calendar

object CalendarUtil {

    /**
     * Midnight, in the default time zone, of the day the timestamp falls on. All timestamps of one
     * day give the same value, so it serves as that day's key.
     */
    fun getFormatTimestamp(timestamp: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     * The cells of a month grid of seven columns, Sunday first, for month (1-12) of year. The
     * first row starts with the last days of the month before and the last row ends with the
     * first days of the month after, those cells marked grey. Each cell's date is its day's
     * midnight, as getFormatTimestamp gives it.
     */
    fun initCalendarList(year: Int, month: Int): MutableList<CalenderData.Date> {
        val list = mutableListOf<CalenderData.Date>()
        val calendar = Calendar.getInstance()
        // clear drops the current time of day, so every cell's timeInMillis is exactly midnight;
        // set(year, month - 1, 1) turns the 1-based month into Calendar's 0-based one.
        calendar.clear()
        calendar.set(year, month - 1, 1)
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Sunday is 1, so a month starting on a Sunday has no leading cell.
        val leading = calendar[Calendar.DAY_OF_WEEK] - Calendar.SUNDAY
        calendar.add(Calendar.DAY_OF_MONTH, -leading)
        val total = leading + daysInMonth
        // Rounds up to whole weeks: a 31-day month starting on a Wednesday has 3 leading cells and
        // a total of 34, so the grid gets 35 cells with one trailing grey day.
        val cells = (total + 6) / 7 * 7
        for (i in 0 until cells) {
            val isGrey = i < leading || i >= total
            list.add(CalenderData.Date(calendar[Calendar.DAY_OF_MONTH], calendar.timeInMillis, isGrey))
            // Adding a day through Calendar keeps each step at midnight across daylight saving
            // changes, where adding 86400000 ms would not.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return list
    }
}
