package com.torrerix.component.data

/**
 * Holder of the calendar and check-in plan types. Every field is var and has a default, so Gson
 * builds them through the no-argument constructor.
 */
class CalenderData {

    /**
     * One cell of a month grid. date is the midnight timestamp of the day; isGrey marks a day of
     * the previous or next month that fills the first or last week row.
     */
    data class Date(
        var day: Int = 0,
        var date: Long = 0L,
        var isGrey: Boolean = false
    )

    /**
     * A check-in plan. The current* fields hold the date it was last brought up to; currentMonth
     * is 1-based. clockTrueList and clockFalseList hold the timestamps of the days checked in and
     * of the days missed.
     */
    data class Plan(
        var detail: Detail = Detail(),
        var currentDay: Int = 0,
        var currentWeek: Int = 0,
        var currentMonth: Int = 0,
        var currentYear: Int = 0,
        var clockTrueList: ArrayList<Long> = ArrayList(),
        var clockFalseList: ArrayList<Long> = ArrayList()
    )

    /**
     * clockDay counts the days checked in, lastDay the current run of them, maxDay the longest run
     * and failDay the days missed. image is a drawable resource id. stateList has one State per
     * day of the current week, Sunday first.
     */
    data class Detail(
        var title: String = "",
        var content: String = "",
        var clockDay: Int = 0,
        var lastDay: Int = 0,
        var maxDay: Int = 0,
        var failDay: Int = 0,
        var image: Int = 0,
        var stateList: ArrayList<State> = ArrayList()
    )

    /**
     * isClock: 0 a day still to come, 1 checked in, 2 today not yet checked in, 3 missed.
     */
    data class State(
        var isClock: Int = 0
    )
}
