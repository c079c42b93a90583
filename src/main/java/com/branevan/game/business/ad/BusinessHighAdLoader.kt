/*
 * Runs a second load of a position after a first splash and shows the new ad only when it outbids
 * the first. The caller's callback hears about it only when it is a BusinessAdCallbackImpl:
 * underbidding and load or show errors go to onHighAdFail, and a close goes to onHighAdSuccess.
 */
package com.branevan.game.business.ad

import android.app.Activity
import android.view.ViewGroup

import com.ju.lang.ad.TorreRixAdSdk
import com.ju.lang.ad.callback.ITorreRixAdStateCallback
import com.ju.lang.ad.constants.TorreRixAdState
import com.ju.lang.ad.data.TorreRixAdInfo

/**
 * The high-price splash: after a splash has shown with some eCPM, the position is loaded again
 * into the high-price container and shown only if the new ad pays more.
 */
object BusinessHighAdLoader {

    fun showHighPriceSplashAd(
        activity: Activity, position: String, container: ViewGroup, ecpm: Double?,
        callback: BusinessAdLoader.AdCallback
    ) {
        // Any other AdCallback gets no report at all, since high stays null.
        val high = callback as? BusinessAdCallbackImpl
        val loader = TorreRixAdSdk.instance.getAdLoaderAdapter().adLoader(activity, container)
        loader.load(position, object : ITorreRixAdStateCallback {
            override fun onStateChange(info: TorreRixAdInfo) {
                when (info.state) {
                    TorreRixAdState.AD_LOADED -> {
                        // A missing eCPM on either side counts as 0.0. With ecpm 12.0, a loaded ad
                        // at 12.0 is destroyed and one at 12.5 is shown, so an ad without an eCPM
                        // never beats a positive one.
                        if ((info.ecpm ?: 0.0) > (ecpm ?: 0.0)) {
                            loader.show(activity)
                        } else {
                            loader.destroy()
                            high?.onHighAdFail()
                        }
                    }
                    TorreRixAdState.AD_LOAD_FAIL, TorreRixAdState.AD_SHOW_FAIL -> high?.onHighAdFail()
                    // The reported eCPM is truncated to Int, so 18.9 becomes 18.
                    TorreRixAdState.AD_CLOSED ->
                        high?.onHighAdSuccess(info.ecpm?.toInt(), info.isSameResource, info.adSourceType.type, info.adSource)
                    else -> {}
                }
            }
        })
    }
}
