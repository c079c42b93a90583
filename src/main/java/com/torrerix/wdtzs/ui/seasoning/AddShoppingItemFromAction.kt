/*
 * Saves the input text as a manually added shopping item, then resets the input and signals the
 * lists to reload.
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
 * 从文本框添加购物项（添加后清空输入框并提示）
 */
internal suspend fun addShoppingItemFromAction(
    context: Context,
    newItemName: MutableState<String>,
    refreshKey: MutableIntState
) {
    val name = newItemName.value.trim()
    WdtzsRepository.addShopping(name = name, sceneTag = "手动添加", note = "")
    newItemName.value = ""
    showWdtzsToast(context, R.string.wdtzs_save_success)
    // Incrementing last, after the write has finished, means anything keyed on refreshKey reloads
    // a list that already holds the new item.
    refreshKey.intValue++
}
