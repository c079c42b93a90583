/*
 * Defines the Room table wdtzs_seasoning_catalog, keyed by seasoningId; the Csv fields are stored
 * as single strings and nothing here splits them.
 */
package com.torrerix.wdtzs.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wdtzs_seasoning_catalog")
data class WdtzsSeasoningCatalogEntity(
    @PrimaryKey
    val seasoningId: String,
    val name: String,
    val category: String,
    val shelfNote: String,
    val allergyNote: String,
    val relatedUsageCsv: String,
    val sortWeight: Int
)
