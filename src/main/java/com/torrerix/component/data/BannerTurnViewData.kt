/*
 * Banner image URLs and a jump link, each nullable and empty by default.
 */
package com.torrerix.component.data

data class BannerTurnViewData(
    val topImgUrl:String?="",
    val middleUrl:String?="",
    val jumpUrl:String?="",
)
