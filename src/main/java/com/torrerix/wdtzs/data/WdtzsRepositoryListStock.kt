/*
 * Passes the DAO's seasoning-stock list through unchanged, as database entities.
 */
package com.torrerix.wdtzs.data

import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity

internal suspend fun WdtzsRepository.listStock(): List<WdtzsSeasoningStockEntity> = dao.listStock()
