/*
 * Carries three nullable image addresses that default to empty strings.
 */
package com.torrerix.component.data

data class FloatingRedPacketData(
    val redPacketUrl: String? = "",
    val titleUrl: String? = "",
    val conUrl: String? = "",
) : BaseJsonViewData()
