/*
 * Holds video and image addresses plus an Int type, all nullable, with empty-string or zero
 * defaults.
 */
package com.torrerix.component.data

data class EveryWorkViewData(
    val videoUrl: String? = "",
    val signInUrl: String? = "", // 签到图片
    val titleUrl: String? = "",
    val type: Int? = 0,
    val tabUrl: String? = "",
    val tab2Url: String? = "",
) : BaseJsonViewData()
