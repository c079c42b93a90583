package com.torrerix.wdtzs.data

/**
 * 纠偏规则数据类。
 */
data class CorrectionRule(
    val correctionId: String,
    val problemType: String,
    val firstAction: String,
    val secondAction: String,
    val avoidAction: String,
    val sceneNote: String
)
