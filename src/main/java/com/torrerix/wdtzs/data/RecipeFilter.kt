/*
 * Holds seven optional string criteria, each defaulting to null, so callers set only those they
 * need.
 */
package com.torrerix.wdtzs.data

data class RecipeFilter(
    val usageType: String? = null,
    val spiceLevel: String? = null,
    val flavorTag: String? = null,
    val regionStyle: String? = null,
    val ingredientTag: String? = null,
    val difficulty: String? = null,
    val stockMatch: String? = null
)
