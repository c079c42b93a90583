/*
 * Immutable scene record holding default usage, people and weight, flavors, and related recipe
 * IDs.
 */
package com.torrerix.wdtzs.data

data class SceneItem(
    val sceneId: String,
    val name: String,
    val defaultUsage: String,
    val defaultPeople: Int,
    val defaultWeightG: Int,
    val flavors: List<String>,
    val relatedRecipeIds: List<String>,
    val focusNote: String
)
