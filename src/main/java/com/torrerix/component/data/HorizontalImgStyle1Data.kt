/*
 * Image url plus jumpUrl, both nullable and defaulting to an empty string.
 */
package com.torrerix.component.data

data class HorizontalImgStyle1Data(
        val url: String? = "",
        val jumpUrl: String? = ""
)
