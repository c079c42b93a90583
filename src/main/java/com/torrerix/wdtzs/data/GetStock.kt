/*
 * Fetches a single stock row by id directly from the DAO.
 */
package com.torrerix.wdtzs.data

import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity

suspend fun WdtzsRepository.getStock(id: Long): WdtzsSeasoningStockEntity? = WdtzsRepository.dao.getStock(id)
