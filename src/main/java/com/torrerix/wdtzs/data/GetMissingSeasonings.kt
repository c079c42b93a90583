/*
 * Finds which unowned seasonings block recipes the user cannot make. Each recipe is summarised
 * against the owned names, and only those that cannot be made are loaded in full. Their required,
 * positive-amount, unowned seasonings are then grouped by name into items.
 */
package com.torrerix.wdtzs.data

suspend fun WdtzsRepository.getMissingSeasonings(): List<MissingSeasoningItem> {
    val owned = WdtzsRepository.ownedSeasoningNames()
    val summaries = WdtzsRepository.dao.listAllRecipes().map { WdtzsRepository.toSummary(it, owned) }
    val usage = mutableMapOf<String, MutableList<String>>()
    summaries.filter { !it.canMake }.forEach { summary ->
        val detail = WdtzsRepository.dao.getRecipe(summary.recipeId)?.let { WdtzsRepository.toDetail(it) } ?: return@forEach
        detail.seasonings
            .filter { it.required && it.amount > 0 && it.name !in owned }
            .forEach { seasoning ->
                usage.getOrPut(seasoning.name) { mutableListOf() }.add(summary.name)
            }
    }
    return usage.map { (name, recipeNames) ->
        MissingSeasoningItem(
            name = name,
            affectedRecipes = recipeNames.distinct(),
            statusLabel = when {
                // The count is taken before distinct. A seasoning missing from 3 or more recipe
                // entries gets the first label, and 1 or 2 get the second.
                recipeNames.size >= 3 -> "缺关键项"
                recipeNames.isNotEmpty() -> "偏少"
                else -> "待确认"
            }
        )
    }
}
