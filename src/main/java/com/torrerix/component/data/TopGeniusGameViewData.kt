/*
 * Holds two nullable URL strings for a view, both defaulting to empty.
 */
package com.torrerix.component.data

data class TopGeniusGameViewData(
    val redPacketUrl: String? = "",
    val conUrl: String? = "",
) : BaseJsonViewData()
