/*
 * Defines the Room table wdtzs_seasoning_stock; seasoningId is not the key, so several stock rows
 * may share one seasoningId.
 */
package com.torrerix.wdtzs.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room assigns id on insert when it is 0; updatedAt is set when the object is constructed, not
 * when the row is written.
 */
@Entity(tableName = "wdtzs_seasoning_stock")
data class WdtzsSeasoningStockEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val seasoningId: String,
    val name: String,
    val category: String,
    val stockStatus: String,
    val buyDateEpoch: Long? = null,
    val expiryDateEpoch: Long? = null,
    val remark: String = "",
    val updatedAt: Long = System.currentTimeMillis()
)
