/*
 * Builds a scaled seasoning mix for one recipe by loading it, converting it to detail, scaling its
 * seasonings and packaging everything into a MixResult.
 */
package com.torrerix.wdtzs.data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WdtzsRepository.buildMixResult(recipeId: String, people: Int?, weightG: Int?): MixResult? = withContext(Dispatchers.IO) {
    // A missing recipe or a failed detail conversion returns null, not a result.
    val r = WdtzsRepository.dao.getRecipe(recipeId) ?: return@withContext null
    val detail = WdtzsRepository.toDetail(r) ?: return@withContext null
    val calc = WdtzsRatioEngine.scaleSeasonings(
        detail.seasonings, detail.baseWeightG, detail.basePeople, weightG, people
    )
    // Null people or weight fall back to the recipe's base values, e.g. people=null with
    // basePeople=2 reports 2.
    MixResult(
        recipeId = detail.recipeId, recipeName = detail.name, usageType = detail.usageType,
        people = people ?: detail.basePeople,
        weightG = weightG ?: detail.baseWeightG,
        scaleFactor = calc.scaleFactor, lines = calc.lines,
        steps = detail.steps, warning = calc.warning
    )
}
