/*
 * Room table row for one correction, keyed by a caller-supplied string id instead of a generated
 * one.
 */
package com.torrerix.wdtzs.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wdtzs_correction")
data class WdtzsCorrectionEntity(
    @PrimaryKey val correctionId: String,
    val problemType: String,
    val firstAction: String,
    val secondAction: String,
    val avoidAction: String,
    val sceneNote: String
)
