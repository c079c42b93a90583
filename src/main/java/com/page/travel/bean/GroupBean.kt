package com.page.travel.bean

/**
 * A group row of the money-records list: one day, its total and its records.
 */
data class GroupBean(
    val time: String? = null,
    val money: String? = null,
    val childList: List<ChildBean>? = null
)
