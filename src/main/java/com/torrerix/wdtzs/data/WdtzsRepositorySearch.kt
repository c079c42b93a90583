/*
 * Searches recipes by keyword on the IO dispatcher and turns each match into a summary checked
 * against owned seasoning names.
 */
package com.torrerix.wdtzs.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WdtzsRepository.search(keyword: String): List<RecipeSummary> = withContext(Dispatchers.IO) {
    // Blank keywords return an empty list with no query, and others are trimmed before searching.
    if (keyword.isBlank()) return@withContext emptyList()
    val ownedSeasonings = ownedSeasoningNames()
    dao.searchRecipes(keyword.trim())
        .map { toSummary(it, ownedSeasonings) }
}
