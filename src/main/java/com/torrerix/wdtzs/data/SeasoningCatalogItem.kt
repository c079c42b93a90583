package com.torrerix.wdtzs.data

import androidx.compose.runtime.internal.StabilityInferred

/**
 * 调料字典项。
 *
 * - [category]：分类。
 * - [shelfNote]：保存建议。
 * - [allergyNote]：过敏提醒。
 * - [relatedUsages]：该调料常用于哪些吃法。
 */
@StabilityInferred(parameters = 0)
data class SeasoningCatalogItem(
    val seasoningId: String,
    val name: String,
    val category: String,
    val shelfNote: String,
    val allergyNote: String,
    val relatedUsages: List<String>
)
