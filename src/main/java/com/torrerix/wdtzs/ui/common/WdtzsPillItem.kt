package com.torrerix.wdtzs.ui.common

/** 药丸标签数据：文字 + hot 标记。 */
data class WdtzsPillItem(val label: String, val hot: Boolean = false)
