/*
 * A value type for one calendar day, with a java.util.Date derived from it on every read.
 */
package com.torrerix.component.data

import java.util.Calendar
import java.util.Date

/**
 * A calendar day; month is 1-based, dayOfWeek is Calendar's (1 is Sunday). Equality covers the
 * five fields, so two PlanDates of one day with different week fields differ.
 */
data class PlanDate(
    val year: Int,
    val month: Int,
    val day: Int,
    val dayOfWeek: Int,
    val weekOfMonth: Int = 0
) {
    /**
     * Midnight of the day in the default time zone.
     */
    val date: Date
        get() = Calendar.getInstance().apply {
            // clear() first drops the current time of day, so the result is exactly midnight
            // rather than the present hour and minute.
            clear()
            set(year, month - 1, day)
        }.time
}
