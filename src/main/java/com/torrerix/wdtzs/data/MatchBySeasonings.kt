/*
 * Recommends recipes, on the IO dispatcher, whose every required seasoning name appears in the
 * owned list.
 */
package com.torrerix.wdtzs.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 通过现有调料反向推荐配方（全部必备调料都在库存中）。 */
suspend fun WdtzsRepository.matchBySeasonings(ownedNames: List<String>): List<RecipeSummary> = withContext(Dispatchers.IO) {
    // Trimming and dropping blanks lets " salt " match "salt"; an empty list keeps only recipes
    // needing no seasonings.
    val owned = ownedNames.map { it.trim() }.filter { it.isNotEmpty() }.toSet()
    WdtzsRepository.dao.listAllRecipes()
        .filter { recipe -> WdtzsRepository.requiredSeasoningNames(recipe).all { it in owned } }
        .map { WdtzsRepository.toSummary(it, owned) }
}
