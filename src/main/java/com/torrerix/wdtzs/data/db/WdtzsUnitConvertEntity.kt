/*
 * Room row keyed by a unitId the caller supplies, storing one seasoning's big-spoon and
 * small-spoon amounts as text.
 */
package com.torrerix.wdtzs.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wdtzs_unit_convert")
data class WdtzsUnitConvertEntity(
    @PrimaryKey val unitId: String,
    val seasoningName: String,
    val bigSpoon: String,
    val smallSpoon: String,
    val unit: String,
    val note: String,
)
