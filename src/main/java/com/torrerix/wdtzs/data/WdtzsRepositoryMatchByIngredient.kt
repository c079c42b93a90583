/*
 * Summarises the recipes tagged with an ingredient, checked against the owned seasoning names.
 */
package com.torrerix.wdtzs.data

internal suspend fun WdtzsRepository.matchByIngredient(ingredient: String): List<RecipeSummary> {
    val owned = ownedSeasoningNames()
    // This is a substring test on the raw tag text, so partial names also match.
    return dao.listAllRecipes()
        .filter { it.ingredientTagsCsv.contains(ingredient) }
        .map { toSummary(it, owned) }
}
