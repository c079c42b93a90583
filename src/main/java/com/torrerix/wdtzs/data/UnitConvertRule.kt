package com.torrerix.wdtzs.data

import androidx.compose.runtime.internal.StabilityInferred

/**
 * 单位换算规则。
 *
 * - [unitId]：主键。
 * - [seasoningName]：调料名。
 * - [bigSpoon] / [smallSpoon]：大勺 / 小勺的换算值。
 * - [unit]：单位描述。
 * - [note]：说明。
 */
@StabilityInferred(parameters = 1)
data class UnitConvertRule(
    val unitId: String,
    val seasoningName: String,
    val bigSpoon: String,
    val smallSpoon: String,
    val unit: String,
    val note: String,
)
