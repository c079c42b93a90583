/*
 * Room row for one shopping item; an id of 0 lets Room generate the key on insert, and createdAt
 * defaults to the construction time in milliseconds.
 */
package com.torrerix.wdtzs.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wdtzs_shopping_item")
data class WdtzsShoppingItemEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val sceneTag: String,
    val note: String,
    val checked: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
)
