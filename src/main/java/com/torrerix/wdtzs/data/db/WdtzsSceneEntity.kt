/*
 * Defines the Room table wdtzs_scene, with one row per sceneId holding a scene's default usage,
 * people count, weight and notes.
 */
package com.torrerix.wdtzs.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "wdtzs_scene")
data class WdtzsSceneEntity(
    @PrimaryKey
    val sceneId: String,
    val name: String,
    val defaultUsage: String,
    val defaultPeople: Int,
    val defaultWeightG: Int,
    val flavorsCsv: String,
    val relatedRecipeIdsCsv: String,
    val focusNote: String
)
