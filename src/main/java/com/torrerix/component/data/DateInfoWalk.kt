package com.torrerix.component.data

/**
 * Today's month as DateUtils.getDateTimeAndMonth builds it: "yyyy年M月", today's day, the month's
 * length, the last five month numbers (oldest first) and the weekday of the 1st (1 is Monday).
 */
data class DateInfoWalk(
    val current: String,
    val currentDay: Int,
    val maxDay: Int,
    val lastThreeMonths: List<Int>,
    val firstDayOfWeek: Int
)
