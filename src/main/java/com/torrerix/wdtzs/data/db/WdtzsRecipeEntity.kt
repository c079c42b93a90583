/*
 * Defines one row of the wdtzs_recipe Room table; tag lists are kept as comma-joined text, and
 * seasoning, steps and notes as JSON text.
 */
package com.torrerix.wdtzs.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * recipeId is supplied by the caller, not generated, so inserting an existing id conflicts with
 * that row.
 */
@Entity(tableName = "wdtzs_recipe")
data class WdtzsRecipeEntity(
    @PrimaryKey val recipeId: String,
    val name: String,
    val usageType: String,
    val spiceLevel: String,
    val flavorTagsCsv: String,
    val regionStyle: String,
    val ingredientTagsCsv: String,
    val baseWeightG: Int,
    val basePeople: Int,
    val difficulty: String,
    val seasoningJson: String,
    val stepsJson: String,
    val replaceNotesJson: String,
    val avoidNotesJson: String,
    val sortWeight: Int
)
