/*
 * Saves a seasoning stock item and sets updatedAt to the current time. An id of 0 goes through
 * upsertStock, and any other id goes through updateStock.
 */
package com.torrerix.wdtzs.data

import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WdtzsRepository.upsertStock(item: WdtzsSeasoningStockEntity): Long = withContext(Dispatchers.IO) {
    if (item.id == 0L) {
        dao.upsertStock(item.copy(updatedAt = System.currentTimeMillis()))
    } else {
        dao.updateStock(item.copy(updatedAt = System.currentTimeMillis()))
        // The update path returns the caller's own id, not a DAO result.
        item.id
    }
}
