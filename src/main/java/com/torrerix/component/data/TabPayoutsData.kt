/*
 * Holds three nullable URL strings, each defaulting to an empty string.
 */
package com.torrerix.component.data

data class TabPayoutsData(
    val redPackUrl: String? = "",
    val consumerUrl: String? = "",
    val bgUrl: String? = "",
) : BaseJsonViewData()
