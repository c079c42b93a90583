/*
 * Returns summaries for the first limit recipes, in the DAO's list order.
 */
package com.torrerix.wdtzs.data

suspend fun WdtzsRepository.getTopRecipes(limit: Int): List<RecipeSummary> {
    val owned = WdtzsRepository.ownedSeasoningNames()
    return WdtzsRepository.dao.listAllRecipes()
        .take(limit)
        .map { WdtzsRepository.toSummary(it, owned) }
}
