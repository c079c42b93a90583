package com.torrerix.wdtzs.ui.recipes

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.ui.common.WdtzsEmptyState

// Subpage scaffold body shown while content is loading.
internal val wdtzsLoadingContent: @Composable ColumnScope.() -> Unit = {
    WdtzsEmptyState(
        title = stringResource(R.string.wdtzs_loading),
        subtitle = "",
    )
}
