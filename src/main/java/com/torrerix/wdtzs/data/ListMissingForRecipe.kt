/*
 * Lists the names of required seasonings that a recipe uses but that stock lacks, on the IO
 * dispatcher.
 */
package com.torrerix.wdtzs.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 库存约束查询：做这道配方还缺什么必需调味品 */
suspend fun WdtzsRepository.listMissingForRecipe(recipeId: String): List<String> = withContext(Dispatchers.IO) {
    val owned = ownedSeasoningNames()
    // An unknown recipe id returns an empty list.
    val detail = dao.getRecipe(recipeId)?.let { toDetail(it) } ?: return@withContext emptyList()
    // Required items with an amount of zero or less never count as missing.
    detail.seasonings.filter { it.required && it.amount > 0 && it.name !in owned }.map { it.name }
}
