package com.torrerix.wdtzs.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns null when the recipe is missing or toDetail gives no detail.
 */
suspend fun buildMixResult(recipeId: String, weightG: Int?, people: Int?): MixResult? = withContext(Dispatchers.IO) {
    val r = WdtzsRepository.dao.getRecipe(recipeId) ?: return@withContext null
    val detail = WdtzsRepository.toDetail(r) ?: return@withContext null
    val calc = WdtzsRatioEngine.scaleSeasonings(
        detail.seasonings, detail.baseWeightG, detail.basePeople, weightG, people
    )
    // Null targets fall back to the recipe's base weight and people count.
    MixResult(
        recipeId = detail.recipeId, name = detail.name, usageType = detail.usageType,
        targetPeople = people ?: detail.basePeople,
        targetWeightG = weightG ?: detail.baseWeightG,
        scaleFactor = calc.scaleFactor, seasoningLines = calc.lines,
        steps = detail.steps, warning = calc.warning
    )
}
