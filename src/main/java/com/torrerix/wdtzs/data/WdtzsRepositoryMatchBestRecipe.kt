/*
 * Picks the recipe scoring highest for usage, flavor and spice, or null if there are none.
 */
package com.torrerix.wdtzs.data

internal suspend fun WdtzsRepository.matchBestRecipe(
    usage: String?,
    flavor: String?,
    spice: String?
): RecipeDetail? {
    val all = if (usage.isNullOrBlank()) dao.listAllRecipes() else dao.listRecipesByUsage(usage)
    if (all.isEmpty()) return null
    // On a tied score, the earliest recipe wins.
    return all.maxByOrNull { matchScore(it, usage, flavor, spice) }?.let(WdtzsRepository::toDetail)
}
