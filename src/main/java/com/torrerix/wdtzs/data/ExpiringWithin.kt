/*
 * Asks the DAO for seasoning stock expiring before a cutoff of now plus the given days.
 */
package com.torrerix.wdtzs.data

import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WdtzsRepository.expiringWithin(days: Int): List<WdtzsSeasoningStockEntity> = withContext(Dispatchers.IO) {
    // For example, days=3 adds 259,200,000 ms to the current epoch time.
    WdtzsRepository.dao.listExpiringBefore(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days.toLong()))
}
