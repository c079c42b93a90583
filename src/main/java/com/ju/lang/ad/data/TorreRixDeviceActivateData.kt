/*
 * Holds a device activation result as one mutable data class, so an instance can start empty and
 * be filled field by field; equality, hashing, copy and toString cover every constructor property.
 */
package com.ju.lang.ad.data

/**
 * Every property has a default, so a no-argument constructor exists on the JVM; isNatureChannel
 * starts true, attributionCount starts at 1, and isLogicNature starts null rather than false.
 */
data class TorreRixDeviceActivateData(
    var status: Boolean = false,

    var city: String? = null,
    var province: String? = null,
    var winningIdea: String? = null,
    var marketingPlatform: String? = null,
    var materialId: String? = null,
    var materialAccountId: String? = null,

    var isCancelAccount: Boolean = false,
    var isCanCancel: Boolean = false,
    var applyCancelTime: Long? = null,
    var isShowNotice: Boolean = false,
    var noticeContent: String? = null,
    var noticeTitle: String? = null,
    var activityChannel: String? = null,
    var isNatureChannel: Boolean = true,

    var attributionType: Int = 0,
    var attributionCount: Int = 1,
    var isAttributionSuccess: Boolean = false,
    var currentCity: String? = null,
    var currentCityIsBlack: Boolean = false,

    var packageNameList: List<String>? = null,
    var tongDunTimeout: Long = 0L,

    var isLogicNature: Boolean? = null,

    var code: Int = 0,
    var customizeCodeList: List<String>? = null
)
