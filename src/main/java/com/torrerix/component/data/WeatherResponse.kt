/*
 * now stays null when the answer has no conditions, so readers must check it first.
 */
package com.torrerix.component.data

/**
 * Answer of the "weather/now" request: a status code and the current conditions.
 */
data class WeatherResponse(
    val code: String = "",
    val now: Now? = null
) {
    data class Now(
        val temp: String = "",
        val text: String = ""
    )
}
