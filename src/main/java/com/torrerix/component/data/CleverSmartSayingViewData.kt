/*
 * Image URLs and a colour string for the sayings view, extending BaseJsonViewData.
 */
package com.torrerix.component.data

data class CleverSmartSayingViewData(
    var docImgUrl: String = "",
    var docColor: String = "",
    var titleImgUrl: String = ""
) : BaseJsonViewData()
