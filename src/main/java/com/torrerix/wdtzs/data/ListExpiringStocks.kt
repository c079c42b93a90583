/*
 * Runs the repository's expiringWithin stock lookup on the IO dispatcher and passes the day window
 * through unchanged.
 */
package com.torrerix.wdtzs.data

import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 库存约束查询：即将过期调味品 */
suspend fun WdtzsRepository.listExpiringStocks(withinDays: Int): List<WdtzsSeasoningStockEntity> =
    withContext(Dispatchers.IO) {
        expiringWithin(withinDays)
    }
