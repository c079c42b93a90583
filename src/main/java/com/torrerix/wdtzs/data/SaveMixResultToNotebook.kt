/*
 * Turns a mix result into a notebook note: its lines become a JSON string of name and amount pairs
 * stored as detailJson, and the note is saved through saveNote on the IO dispatcher.
 */
package com.torrerix.wdtzs.data

import com.torrerix.wdtzs.data.db.WdtzsSavedNoteEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

/** 保存一份调配记录到笔记本。 */
suspend fun WdtzsRepository.saveMixResultToNotebook(result: MixResult, rating: Int = 4, nextTip: String? = null): Long = withContext(Dispatchers.IO) {
    val linesJson = JSONObject().apply {
        val arr = JSONArray()
        result.lines.forEach { line ->
            arr.put(JSONObject().apply {
                put("name", line.name)
                // Prefers displayAmount; otherwise amount and unit are joined with no space, so 5
                // and g give "5g".
                put("amount", line.displayAmount ?: "${line.amount}${line.unit}")
            })
        }
        put("lines", arr)
    }.toString()
    val note = WdtzsSavedNoteEntity(
        recipeId = result.recipeId,
        title = result.recipeName,
        usageType = result.usageType,
        people = result.people,
        weightG = result.weightG,
        rating = rating,
        nextTip = nextTip.orEmpty(),
        detailJson = linesJson
    )
    WdtzsRepository.saveNote(note)
}
