/*
 * Same flow as addShoppingItemFromAction: stores the trimmed input with the manual-add scene tag
 * and an empty note, clears the field, shows a toast and bumps refreshKey.
 */
package com.torrerix.wdtzs.ui.seasoning

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.addShopping
import com.torrerix.wdtzs.ui.common.showWdtzsToast

/**
 * 从文本框添加购物项（清空输入后 + Toast 提示 + 刷新列表）
 */
internal suspend fun addShoppingItemFromField(
    context: Context,
    newItemName: MutableState<String>,
    refreshKey: MutableIntState
) {
    // Trimming drops surrounding spaces, so "  salt " is stored as "salt".
    val name = newItemName.value.trim()
    WdtzsRepository.addShopping(name = name, sceneTag = "手动添加", note = "")
    newItemName.value = ""
    showWdtzsToast(context, R.string.wdtzs_save_success)
    refreshKey.intValue++
}
