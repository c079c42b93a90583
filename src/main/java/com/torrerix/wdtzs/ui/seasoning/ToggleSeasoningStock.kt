package com.torrerix.wdtzs.ui.seasoning

import androidx.compose.runtime.MutableIntState

import com.torrerix.wdtzs.data.SeasoningCatalogItem
import com.torrerix.wdtzs.data.StockStatus
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.deleteStock
import com.torrerix.wdtzs.data.listStock
import com.torrerix.wdtzs.data.upsertStock
import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity

/**
 * 切换调料库存
 *
 * 逻辑：
 * - 开启 → 将调料目录中对应的调料写入库存，状态为 SUFFICIENT
 * - 关闭 → 从库存中删除该调料
 */
internal suspend fun toggleSeasoningStock(
    checked: Boolean,
    item: SeasoningCatalogItem,
    refreshKey: MutableIntState
) {
    // Both branches need the stock row's id, not seasoningId, so the matching row is looked up
    // first: checking updates it (or inserts one when there is none); with no match nothing is
    // deleted.
    val existing = WdtzsRepository.listStock().find { it.seasoningId == item.seasoningId }
    if (checked) {
        WdtzsRepository.upsertStock(
            WdtzsSeasoningStockEntity(
                id = existing?.id ?: 0L,
                seasoningId = item.seasoningId,
                name = item.name,
                category = item.category,
                stockStatus = StockStatus.SUFFICIENT.label
            )
        )
    } else {
        existing?.let { WdtzsRepository.deleteStock(it.id) }
    }
    // A changed value prompts a reload.
    refreshKey.intValue++
}
