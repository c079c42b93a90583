/*
 * Saves recipe data through WdtzsRepository and then confirms it with a toast. Both functions are
 * suspend, so the repository call returns before the toast is shown.
 */
package com.torrerix.wdtzs.ui.recipes

import android.content.Context
import androidx.compose.runtime.MutableState
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.data.MixResult
import com.torrerix.wdtzs.data.RecipeDetail
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.addShopping
import com.torrerix.wdtzs.data.saveMixResultToNotebook
import com.torrerix.wdtzs.ui.common.showWdtzsToast

/** 保存配方详情：添加采购记录 + Toast。均带 [suspend] 以便在 [kotlinx.coroutines.CoroutineScope.launch] 中调用 [WdtzsRepository]。 */
suspend fun saveRecipeDetail(name: String, detail: RecipeDetail, context: Context) {
    // Passes the caller's name, a fixed label and the detail's own name to addShopping.
    WdtzsRepository.addShopping(name, "配方详情", detail.name)
    showWdtzsToast(context, R.string.wdtzs_save_success)
}

/** 保存混合结果到记事本并提示；无结果时不做任何事。 */
suspend fun saveMixResultToNotebookAndToast(
    mixResult: MutableState<MixResult?>,
    context: Context,
) {
    // The state is read once into a local, so the value saved and the value checked are the same
    // snapshot.
    val result = mixResult.value ?: return
    WdtzsRepository.saveMixResultToNotebook(result)
    showWdtzsToast(context, R.string.wdtzs_save_to_notebook_success)
}
