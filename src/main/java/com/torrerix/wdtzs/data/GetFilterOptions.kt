/*
 * Reads every recipe once and passes six de-duplicated, sorted lists positionally into
 * FilterOptions.
 */
package com.torrerix.wdtzs.data

/**
 * GetFilterOptionsQuery —— 把菜谱表里出现过的过滤维度（场景/辣度/口味/菜系/
 * 食材/难度）去重排序后聚合成 [FilterOptions]。
 *
 * 口味与食材标签按逗号拆分并丢弃空白项。空表返回空集合。
 */
suspend fun WdtzsRepository.getFilterOptions(): FilterOptions {
    val recipes = WdtzsRepository.dao.listAllRecipes()
    // Argument order must match the FilterOptions constructor. Split does not trim, so "hot, sour"
    // yields " sour", which stays distinct from "sour"; only blank items, like the empty one in
    // "a,,b", are dropped.
    return FilterOptions(
        recipes.map { it.usageType }.distinct().sorted(),
        recipes.map { it.spiceLevel }.distinct().sorted(),
        recipes.flatMap { it.flavorTagsCsv.split(",") }
            .filter { it.isNotBlank() }
            .distinct()
            .sorted(),
        recipes.map { it.regionStyle }.distinct().sorted(),
        recipes.flatMap { it.ingredientTagsCsv.split(",") }
            .filter { it.isNotBlank() }
            .distinct()
            .sorted(),
        recipes.map { it.difficulty }.distinct().sorted(),
    )
}
