package com.torrerix.component.adapter

/**
 * 需要动态传入图片的宽高圆角
 */
data class BuildGridImgAdapter(
    var width: Int = 102,
    var height: Int = 169,
    var radius: Int = 8
)
