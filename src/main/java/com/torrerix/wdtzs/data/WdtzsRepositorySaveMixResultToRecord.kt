/*
 * Turns a finished mix result into a stored mix record on the IO dispatcher. Each ingredient line
 * becomes a name/amount object in a "lines" JSON array, kept as detailJson beside the recipe
 * fields, rating and tip. The Long from saveMixRecord is returned.
 */
package com.torrerix.wdtzs.data

import com.torrerix.wdtzs.data.db.WdtzsMixRecordEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

internal suspend fun WdtzsRepository.saveMixResultToRecord(
    result: MixResult,
    rating: Int?,
    nextTip: String?
): Long = withContext(Dispatchers.IO) {
    val json = JSONObject().apply {
        put("lines", JSONArray().apply {
            result.lines.forEach { put(JSONObject().apply {
                put("name", it.name)
                // Uses the display amount if set; otherwise amount and unit are joined with no
                // space, so 200 and "g" give "200g".
                put("amount", it.displayAmount ?: "${it.amount}${it.unit}")
            }) }
        })
    }.toString()

    val entity = WdtzsMixRecordEntity(
        recipeId = result.recipeId,
        title = result.recipeName,
        usageType = result.usageType,
        people = result.people,
        weightG = result.weightG,
        rating = rating,
        nextTip = nextTip,
        detailJson = json
    )
    saveMixRecord(entity)
}
