/*
 * Compares two Dates by calendar day alone: year, month and day of month must match in the default
 * time zone, and the time of day is ignored.
 */
package com.torrerix.component.adapter

import java.util.Calendar
import java.util.Date

fun Date.equalsIgnoreTime(other: Date): Boolean {
    val cal1 = Calendar.getInstance()
    val cal2 = Calendar.getInstance()
    cal1.time = this
    cal2.time = other
    return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] && cal1[Calendar.MONTH] == cal2[Calendar.MONTH]
            && cal1[Calendar.DAY_OF_MONTH] == cal2[Calendar.DAY_OF_MONTH]
}
