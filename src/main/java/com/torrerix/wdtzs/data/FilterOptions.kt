/*
 * Holds six lists of choices, one for each filter category.
 */
package com.torrerix.wdtzs.data

data class FilterOptions(
    val usageTypes: List<String>,
    val spiceLevels: List<String>,
    val flavorTags: List<String>,
    val regionStyles: List<String>,
    val ingredientTags: List<String>,
    val difficulties: List<String>
)
