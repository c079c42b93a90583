/*
 * Loads one recipe by id as a detail view, or returns null when no record matches.
 */
package com.torrerix.wdtzs.data

suspend fun WdtzsRepository.getRecipe(recipeId: String): RecipeDetail? {
    val record = WdtzsRepository.dao.getRecipe(recipeId) ?: return null
    return WdtzsRepository.toDetail(record)
}
