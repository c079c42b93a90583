/*
 * Immutable recipe record combining base weight and base people counts with seasoning lines,
 * steps, tag lists and two note lists; every field is required and non-null, with no defaults.
 */
package com.torrerix.wdtzs.data

data class RecipeDetail(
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
    val seasonings: List<SeasoningLine>,
    val steps: List<String>,
    val replaceNotes: List<String>,
    val avoidNotes: List<String>,
    val sortWeight: Int
)
