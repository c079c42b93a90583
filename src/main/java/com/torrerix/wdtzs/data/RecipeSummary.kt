/*
 * Immutable recipe record; equality compares every constructor field, including both tag lists.
 */
package com.torrerix.wdtzs.data

data class RecipeSummary(
    val recipeId: String,
    val name: String,
    val usageType: String,
    val spiceLevel: String,
    val flavorTags: List<String>,
    val regionStyle: String,
    val ingredientTags: List<String>,
    val baseWeightG: Int,
    val basePeople: Int,
    val difficulty: String,
    val sortWeight: Int,
    val missingRequiredCount: Int = 0,
    val canMake: Boolean = true
)
