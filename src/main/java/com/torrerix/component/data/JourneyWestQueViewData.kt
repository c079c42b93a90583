/*
 * Four mutable strings, each defaulting to empty, on the BaseJsonViewData base.
 */
package com.torrerix.component.data

data class JourneyWestQueViewData(
    var docImgUrl: String = "",
    var docColor: String = "",
    var titleImgUrl: String = "",
    var dialogImgUrl: String = ""
) : BaseJsonViewData()
