package com.torrerix.component.data

/**
 * Look of the check-in plan screen as the server sends it: a background image URL, or two colour
 * strings for a top-to-bottom gradient.
 */
data class PlanConfig(
    val backgroundImg: String = "",
    val backgroundColor: List<String> = emptyList()
)
