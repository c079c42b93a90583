/*
 * Derives calendar data for plans: a plan is rebuilt with its weekday and week of month, a date
 * plus a week offset expands to seven PlanDates, and a plan is checked against others for a
 * same-day time overlap. Week numbers count from the month's first Sunday.
 */
package com.torrerix.component.viewmodel

import android.util.Log

import com.torrerix.component.data.Plan
import com.torrerix.component.data.PlanDate

import java.util.Calendar

/**
 * Memoizes week lists per (date, offset) pair; no entry is ever removed, and every caller with the
 * same key gets the same mutable list.
 */
private val weekRangeCache = mutableMapOf<Pair<PlanDate, Int>, MutableList<PlanDate>>()


fun buildPlan(plan: Plan): Plan {
    val calendar = Calendar.getInstance()
    calendar.time = plan.planDate.date
    return Plan(
        title = plan.title,
        content = plan.content,
        planDate = PlanDate(
            plan.planDate.year,
            plan.planDate.month,
            plan.planDate.day,
            calendar.get(Calendar.DAY_OF_WEEK),
            getWeekOfMonthFromFirstSunday(calendar)
        ),
        startTime = plan.startTime,
        endTime = plan.endTime
    )
}

fun getWeekOfMonthFromFirstSunday(calendar: Calendar): Int {
    val firstSunday = (calendar.clone() as Calendar).apply {
        set(Calendar.DAY_OF_MONTH, 1)
        while (get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            add(Calendar.DAY_OF_MONTH, 1) // 直到找到该月的第一个周日
        }
    }
    val daysDifference = ((calendar.timeInMillis - firstSunday.timeInMillis) / (1000 * 60 * 60 * 24)).toInt()
    // Days before the first Sunday fall into week 0; for a month starting on a Wednesday, the 1st
    // to 4th give week 0, the 5th to 11th week 1 and the 12th week 2.
    if(daysDifference < 0) return 0
    return (daysDifference / 7) + 1 // 计算是当月的第几周
}

fun getWeekRange(inputPlanDate: PlanDate, week: Int): MutableList<PlanDate> {
    val key = Pair(inputPlanDate, week)
    if (weekRangeCache.contains(key)) {
        return weekRangeCache[key]!!
    }
    val calendar = Calendar.getInstance()
    calendar.time = inputPlanDate.date
    // Anchors on the Sunday of the date's calendar week, then shifts by week weeks, and the loop
    // below collects seven consecutive days from there.
    calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
    calendar.add(Calendar.WEEK_OF_YEAR, week)
    val tmp = mutableListOf<PlanDate>()
    var i = 0
    while (i++ < 7) {
        tmp.add(
            PlanDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.DAY_OF_WEEK),
                getWeekOfMonthFromFirstSunday(calendar)
            )
        )
        calendar.add(Calendar.DAY_OF_MONTH, 1)
    }
    weekRangeCache[key] = tmp
    return tmp
}

fun isPlanConflict(plan: Plan, plans: List<Plan>): Boolean {
    plans.forEach {
        Log.d("TAG", "isPlanConflict: $it")
        if (it.planDate.date == plan.planDate.date) {
            // Same-day plans clash when each starts before the other ends, so 9–10 and 10–11 do
            // not conflict because the spans only touch at 10.
            if (it.startTime < plan.endTime && it.endTime > plan.startTime) {
                return true
            } else if (it.startTime == plan.startTime && it.endTime == plan.endTime) {
                return true
            } else if (it.startTime > plan.startTime && it.startTime < plan.endTime) {
                return true
            } else if (it.endTime > plan.startTime && it.endTime < plan.endTime) {
                return true
            }
        }
    }
    return false
}
