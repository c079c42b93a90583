/*
 * Maps stored scene rows to SceneItem values, splitting comma-joined flavor and recipe-id columns.
 */
package com.torrerix.wdtzs.data

/**
 * An empty column yields an empty list, since blank pieces are dropped.
 */
internal suspend fun WdtzsRepository.listScenes(): List<SceneItem> = dao.listScenes().map {
    SceneItem(
        sceneId = it.sceneId,
        name = it.name,
        defaultUsage = it.defaultUsage,
        defaultPeople = it.defaultPeople,
        defaultWeightG = it.defaultWeightG,
        flavors = it.flavorsCsv.split(",").filter(String::isNotBlank),
        relatedRecipeIds = it.relatedRecipeIdsCsv.split(",").filter(String::isNotBlank),
        focusNote = it.focusNote
    )
}
