package com.page.travel.bean

/**
 * A group row of the luggage list; allNum is the number of its items.
 */
data class LuggageItemGroupBean(
    val typeName: String? = null,
    val allNum: Int = 0,
    val childList: List<LuggageItemBean>? = null
)
