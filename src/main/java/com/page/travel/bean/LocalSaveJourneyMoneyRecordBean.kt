package com.page.travel.bean

/**
 * A trip's budget and money records, stored by JourneyRecordUtils as one JSON string. Amounts are
 * decimal strings.
 */
data class LocalSaveJourneyMoneyRecordBean(
    val travelProjectId: String? = null,
    var journeyAllBudget: String? = null,
    val journeyMoneyRecordList: ArrayList<LocalSaveItemJourneyMoneyRecordBean> = arrayListOf()
)
