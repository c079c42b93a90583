/*
 * Room row for one mix record; id 0 makes Room generate the key, and createdAt is stamped in epoch
 * milliseconds at construction, not at insert.
 */
package com.torrerix.wdtzs.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wdtzs_mix_record")
data class WdtzsMixRecordEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val recipeId: String? = null,
    val title: String,
    val usageType: String,
    val people: Int,
    val weightG: Int,
    val rating: Int? = null,
    val nextTip: String? = null,
    val detailJson: String,
    val createdAt: Long = System.currentTimeMillis()
)
