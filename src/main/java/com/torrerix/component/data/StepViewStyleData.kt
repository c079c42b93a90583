package com.torrerix.component.data

/**
 * 步骤页面数据
 * @param bgUrl 背景图
 * @param manIv 解规则页面男性王图标
 */
data class StepViewStyleData(
    var bgUrl: String?="",
    var manIv: String? = "",
): BaseJsonViewData()
