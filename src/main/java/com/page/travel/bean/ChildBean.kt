package com.page.travel.bean

/**
 * A record row of the money-records list. iconId is a drawable resource; the ids let the row
 * delete its record.
 */
data class ChildBean(
    val name: String? = null,
    val recordRemark: String? = null,
    val money: String? = null,
    val iconId: Int = 0,
    val travelProjectId: String? = null,
    val recordId: String? = null
)
