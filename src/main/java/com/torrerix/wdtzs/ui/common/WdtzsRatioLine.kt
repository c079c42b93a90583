package com.torrerix.wdtzs.ui.common

/** 占比行：名称 + 金额 + 占比。 */
data class WdtzsRatioLine(val name: String, val amount: String, val ratio: Float)
