package com.torrerix.wdtzs.ui.common

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.torrerix.wdtzs.theme.WdtzsColors

/** 快捷入口数据：图标资源 + 主标 + 副标 + 着色。 */
data class WdtzsQuickItem(
    @DrawableRes val iconRes: Int,
    val label: String,
    val subtitle: String = "",
    val tint: Color = WdtzsColors.primary
)
