/*
 * Pairs three image URLs with three jump links by number; all are mutable and default to empty.
 */
package com.torrerix.component.data

data class ThreeImgEntryViewData(
    var img1Url: String = "",
    var img2Url: String = "",
    var img3Url: String = "",
    var jumpLink1: String = "",
    var jumpLink2: String = "",
    var jumpLink3: String = "",
) : BaseJsonViewData()
