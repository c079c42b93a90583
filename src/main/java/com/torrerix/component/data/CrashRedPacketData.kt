/*
 * Carries three nullable image addresses, each defaulting to an empty string.
 */
package com.torrerix.component.data

data class CrashRedPacketData(
    val conUrl: String? = "",
    val chestUrl: String? = "",
    val bgUrl: String? = "",
) : BaseJsonViewData()
