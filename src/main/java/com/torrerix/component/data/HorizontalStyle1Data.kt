package com.torrerix.component.data

// 文字，默认没有跳转
data class HorizontalStyle1Data(
        val title: String? = "",
        val jumpUrl: String? = ""
)
