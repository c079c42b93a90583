/*
 * Persists the stock record held in the editing state and confirms with a toast. It then closes
 * the edit by clearing that state and bumps refreshKey so stock lists reload.
 */
package com.torrerix.wdtzs.ui.seasoning

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.upsertStock
import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity
import com.torrerix.wdtzs.ui.common.showWdtzsToast

/**
 * 保存编辑后的库存记录
 */
internal suspend fun saveEditedStock(
    context: Context,
    editing: MutableState<WdtzsSeasoningStockEntity?>,
    refreshKey: MutableIntState
) {
    // Requires editing to hold a record; with null, !! throws NullPointerException before anything
    // is written.
    val item = editing.value!!
    WdtzsRepository.upsertStock(item)
    showWdtzsToast(context, R.string.wdtzs_save_success)
    editing.value = null
    refreshKey.intValue++
}
