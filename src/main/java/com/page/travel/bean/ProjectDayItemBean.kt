package com.page.travel.bean

/**
 * One day of a trip (day counts from 1) with its itinerary items.
 */
data class ProjectDayItemBean(
    val travelProjectId: String? = null,
    val day: Int = 0,
    var journeyItemList: MutableList<JourneyItemBean>? = null
)
