package com.ju.lang.ad.data

/**
 * MdidSDK的udid信息
 */
data class TorreRixMdidInfoData(
    var udid: String? = "",

    val oaid: String? = "",
    val vaid: String? = "",
    val aaid: String? = "",
    val deviceid: String? = "",
    val cdid: String? = "",
)
