package com.page.travel.bean

/**
 * One money record of a trip, spent on the given day (counted from 1).
 */
data class LocalSaveItemJourneyMoneyRecordBean(
    val recordId: String? = null,
    val travelProjectId: String? = null,
    val day: Int = 0,
    val recordName: String? = null,
    val recordRemark: String? = null,
    val recordMoney: String? = null
)
