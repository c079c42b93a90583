/*
 * Bundles a recipe name's seasoning lines and steps with people, weight and scale factor; recipeId
 * may be null, and warning defaults to null when omitted.
 */
package com.torrerix.wdtzs.data

data class MixResult(
    val recipeId: String?,
    val recipeName: String,
    val usageType: String,
    val people: Int,
    val weightG: Int,
    val scaleFactor: Double,
    val lines: List<SeasoningLine>,
    val steps: List<String>,
    val warning: String? = null
)
