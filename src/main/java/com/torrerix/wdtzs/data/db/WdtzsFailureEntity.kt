/*
 * Room row for a failure; id 0 makes Room generate the key on insert, and recipeId may be null.
 */
package com.torrerix.wdtzs.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wdtzs_failure")
data class WdtzsFailureEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val title: String,
    val reason: String,
    val fixPlan: String,
    val recipeId: String? = null,
    val createdAt: Long = System.currentTimeMillis()
)
