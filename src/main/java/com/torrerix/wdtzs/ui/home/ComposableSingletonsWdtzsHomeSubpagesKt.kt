package com.torrerix.wdtzs.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.ui.common.WdtzsEmptyState

// Loading placeholder shown as the body of a subpage scaffold.
internal val wdtzsLoadingScaffoldContent: @Composable ColumnScope.() -> Unit = {
    WdtzsEmptyState(stringResource(R.string.wdtzs_loading), "")
}
