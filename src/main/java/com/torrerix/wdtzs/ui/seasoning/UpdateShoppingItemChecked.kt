/*
 * Persists a shopping item's new checked flag. When the item is checked, it also marks the catalog
 * seasoning with the same name as sufficient in stock. The shopping row is written first and stock
 * second, both through WdtzsRepository, then a toast and a refreshKey bump follow; unchecking
 * leaves stock untouched.
 */
package com.torrerix.wdtzs.ui.seasoning

import android.content.Context

import androidx.compose.runtime.MutableIntState

import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.data.StockStatus
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.listCatalog
import com.torrerix.wdtzs.data.listStock
import com.torrerix.wdtzs.data.updateShopping
import com.torrerix.wdtzs.data.upsertStock
import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity
import com.torrerix.wdtzs.data.db.WdtzsShoppingItemEntity
import com.torrerix.wdtzs.ui.common.showWdtzsToast

/**
 * 更新购物项勾选状态，勾选时同步更新库存
 */
internal suspend fun updateShoppingItemChecked(
    item: WdtzsShoppingItemEntity,
    checked: Boolean,
    context: Context,
    refreshKey: MutableIntState
) {
    WdtzsRepository.updateShopping(item.copy(checked = checked))
    if (checked) {
        // Matching is by exact name against the catalog and the first match wins, so a shopping
        // item with no catalog entry of that name updates no stock.
        val seasoning = WdtzsRepository.listCatalog().firstOrNull { catalogItem ->
            catalogItem.name == item.name
        }
        if (seasoning != null) {
            // A bought item counts as sufficient, stamped with the current time, in its existing
            // stock row when it has one.
            WdtzsRepository.upsertStock(
                WdtzsSeasoningStockEntity(
                    id = WdtzsRepository.listStock().find { it.seasoningId == seasoning.seasoningId }?.id ?: 0L,
                    seasoningId = seasoning.seasoningId,
                    name = seasoning.name,
                    category = seasoning.category,
                    stockStatus = StockStatus.SUFFICIENT.label,
                    updatedAt = System.currentTimeMillis()
                )
            )
        }
    }
    // The toast and refresh run on every path, also when no stock row changed.
    showWdtzsToast(context, R.string.wdtzs_save_success)
    refreshKey.intValue++
}
