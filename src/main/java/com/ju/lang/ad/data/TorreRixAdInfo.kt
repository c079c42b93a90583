/*
 * Holds the mutable result of one ad operation. It starts in the unknown state with the error
 * source type and no ecpm, source, message or code id.
 */
package com.ju.lang.ad.data

import com.ju.lang.ad.constants.TorreRixAdState
import com.talratra.guang.adcore.global.AdSourceType as TorreRixAdType

class TorreRixAdInfo {
    var state: TorreRixAdState = TorreRixAdState.UN_KNOW
    var adSourceType: TorreRixAdType = TorreRixAdType.ERROR
    var ecpm: Double? = null
    var isSameResource: Boolean? = false
    var isRewardVerify: Boolean? = false
    var adSource: String? = null
    var errorMsg: String? = null
    var codeId: String? = null
}
