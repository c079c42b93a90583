package com.page.travel.bean

/**
 * One itinerary item of a day. journeyProjectId identifies it when it is edited; deleting goes by
 * equality, so it is a data class.
 */
data class JourneyItemBean(
    val journeyProjectId: String? = null,
    val journeyTime: String? = null,
    val journeyContent: String? = null
)
