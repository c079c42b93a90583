/*
 * Pairs a seasoning name with a list of affected recipe strings and a status label.
 */
package com.torrerix.wdtzs.data

data class MissingSeasoningItem(
    val name: String,
    val affectedRecipes: List<String>,
    val statusLabel: String
)
