/*
 * Defines one row of the wdtzs_saved_note Room table; recipeId may be null.
 */
package com.torrerix.wdtzs.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key on insert; createdAt defaults to construction time in epoch
 * milliseconds.
 */
@Entity(tableName = "wdtzs_saved_note")
data class WdtzsSavedNoteEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val recipeId: String? = null,
    val title: String,
    val usageType: String,
    val people: Int,
    val weightG: Int,
    val rating: Int,
    val nextTip: String,
    val detailJson: String,
    val createdAt: Long = System.currentTimeMillis()
)
