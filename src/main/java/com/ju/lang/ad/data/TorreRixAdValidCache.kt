package com.ju.lang.ad.data

/**
 * @param ecpm ecpm
 * @param sessionId 缓存的广告的SessionID
 * @param adId 缓存的code位
 * @param adType 缓存的广告类型 结合JuLangAdType使用
 * @param cacheType 广告来源
 */
data class TorreRixAdValidCache (
    val ecpm:Double?,
    val sessionId:String?,
    val adId:String?,
    val adType:Int?,
    val cacheType: TorreRixAdValidCacheType,
)
