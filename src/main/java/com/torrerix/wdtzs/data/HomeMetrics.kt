/*
 * Holds three integer counts as one immutable value, with equality and copy supplied by the data
 * class.
 */
package com.torrerix.wdtzs.data

data class HomeMetrics(
    val recipeCount: Int,
    val missingCount: Int,
    val expiringCount: Int
)
