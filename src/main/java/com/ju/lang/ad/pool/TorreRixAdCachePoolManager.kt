/*
 * Turns the valid ad caches that the SDK user info holder reports for an ad id into
 * TorreRixAdValidCache objects, mapping each raw type code to a TorreRixAdValidCacheType.
 */
package com.ju.lang.ad.pool

import com.ju.lang.ad.data.TorreRixAdValidCache
import com.ju.lang.ad.data.TorreRixAdValidCacheType
import unnamed.AdSdkFacade

class TorreRixAdCachePoolManager {

    /**
     * Scans the enum linearly; a code that no constant carries falls back to CACHE_NORMAL instead
     * of failing.
     */
    private fun findAdCacheType(typeValue: Int): TorreRixAdValidCacheType {
        for (value in TorreRixAdValidCacheType.values()) {
            if (value.type == typeValue) {
                return value
            }
        }

        return TorreRixAdValidCacheType.CACHE_NORMAL
    }

    /**
     * Keeps the holder's order, and an empty query gives an empty list.
     */
    fun queryAdCache(adId: String, i: Int): List<TorreRixAdValidCache> {
        val result = mutableListOf<TorreRixAdValidCache>()
        val queryValidCaches = AdSdkFacade.getUserInfoHolder().queryValidCaches(adId, i)
        queryValidCaches.forEach {
            val juAdValidCache = TorreRixAdValidCache(it.price, it.sessionId, it.adSlotId, it.adType, findAdCacheType(it.typeCode))
            result.add(juAdValidCache)
        }
        return result
    }


}
