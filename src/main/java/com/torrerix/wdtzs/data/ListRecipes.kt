/*
 * Searches recipes in two passes on the IO dispatcher: the DAO filters by six fields, then each
 * summary is checked against owned seasonings and can be filtered again by stock match.
 */
package com.torrerix.wdtzs.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 搜索配方：6 类 DAO 过滤条件 + 库存约束二次筛选。
 *
 * 过滤条件结构见 [RecipeFilter]；返回 [RecipeSummary] 列表，含 canMake / missing 标记。
 */
suspend fun WdtzsRepository.listRecipes(filter: RecipeFilter = RecipeFilter()): List<RecipeSummary> = withContext(Dispatchers.IO) {
    // The owned names are read once and shared by every summary.
    val owned = ownedSeasoningNames()
    val entities = dao.listRecipesFiltered(
        usageType = filter.usageType,
        spiceLevel = filter.spiceLevel,
        flavorTag = filter.flavorTag,
        regionStyle = filter.regionStyle,
        ingredientTag = filter.ingredientTag,
        difficulty = filter.difficulty,
    )
    val all = entities.map { toSummary(it, owned) }
    // "can_make" keeps recipes that can be made, and "missing_one" keeps those that lack exactly
    // one required seasoning; any other value returns all of them.
    when (filter.stockMatch) {
        "can_make" -> all.filter { it.canMake }
        "missing_one" -> all.filter { it.missingRequiredCount == 1 }
        else -> all
    }
}
