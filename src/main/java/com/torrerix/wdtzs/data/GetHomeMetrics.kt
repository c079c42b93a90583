/*
 * Builds the home metrics from one pass over all recipes: summaries decide whether each recipe can
 * be made, and only the recipes that cannot are reloaded and expanded to collect shortage names.
 */
package com.torrerix.wdtzs.data

/**
 * GetHomeMetricsQuery —— 首页指标聚合单值返回。
 *
 * 指标依次为：菜谱总数；所有不可做菜谱中 required=true 且用量 > 0、但尚未拥有的香料名去重后的个数；
 * 7 天内近效期条目数（沿用 [WdtzsRepository.expiringWithin]）。
 *
 * 实现路径：把所有 Recipe 拉取出来逐条投影为 summary，再对不可做的菜谱复用
 * [WdtzsRepository.toDetail] 拿到 seasonings。
 */
suspend fun WdtzsRepository.getHomeMetrics(): HomeMetrics {
    val recipes = WdtzsRepository.dao.listAllRecipes()
    // The owned seasoning names are fetched again for each recipe.
    val summaries = recipes.map { WdtzsRepository.toSummary(it, WdtzsRepository.ownedSeasoningNames()) }
    val recipeCount = summaries.size
    // This is a set, so two unmakeable recipes that both lack salt add 1 to the count, not 2.
    val shortageNames = mutableSetOf<String>()
    // A recipe whose id no longer resolves through getRecipe is skipped.
    summaries.forEach { s ->
        if (!s.canMake) {
            // 无货可备的菜谱，把缺的 required 香料名纳入候补集
            WdtzsRepository.dao.getRecipe(s.recipeId)?.let { recipe ->
                WdtzsRepository.toDetail(recipe).seasonings
                    .filter { it.required && it.amount > 0.0 }
                    .filterNot { it.name in WdtzsRepository.ownedSeasoningNames() }
                    .forEach { shortageNames += it.name }
            }
        }
    }
    val shortageCount = shortageNames.size
    val expiringCount = WdtzsRepository.expiringWithin(7).size
    return HomeMetrics(recipeCount, shortageCount, expiringCount)
}
