package com.torrerix.component.data

/**
 * A plan on one day. startTime and endTime are the minutes of the day it runs from and to.
 */
data class Plan(
    val title: String = "",
    val content: String = "",
    val planDate: PlanDate = PlanDate(2024, 1, 1, 1),
    val startTime: Int = 0,
    val endTime: Int = 0
)
