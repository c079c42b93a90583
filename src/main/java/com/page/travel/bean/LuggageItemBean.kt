package com.page.travel.bean

/**
 * One luggage item of a trip. typeName is its group (a title of LuggageUtils' title list);
 * organized is 1 once it is checked, else 0.
 */
data class LuggageItemBean(
    val luggageId: Int = 0,
    val luggageName: String? = null,
    val typeName: String? = null,
    var organized: Int = 0,
    val travelProjectId: String? = null
)
