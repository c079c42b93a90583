package com.torrerix.wdtzs.data

import androidx.compose.runtime.internal.StabilityInferred

/**
 * 库存相关统计。
 *
 * - [canMakeCount]：调料完全够的食谱数量。
 * - [missingOneCount]：只差 1 味调料的食谱数量。
 * - [expiringCount]：临期调料数量。
 */
@StabilityInferred(parameters = 1)
data class StockStats(
    val canMakeCount: Int,
    val missingOneCount: Int,
    val expiringCount: Int,
)
