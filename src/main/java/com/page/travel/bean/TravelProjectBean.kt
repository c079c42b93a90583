package com.page.travel.bean

/**
 * One trip of the list stored by OtherUtils under "project_bean_List". Dates are "yyyy.MM.dd";
 * travelProjectId also keys the trip's days, money records and luggage.
 */
data class TravelProjectBean(
    val travelProjectId: String? = null,
    val travelProjectName: String? = null,
    val startDate: String? = null,
    val endDate: String? = null
)
