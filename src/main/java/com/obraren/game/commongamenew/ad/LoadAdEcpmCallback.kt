/*
 * Receives a bid ecpm for a splash position and first destroys the preloaded splash for that
 * position. A non-null ecpm then opens BidSplashActivity with the callback, and a null ecpm
 * reports failure.
 */
package com.obraren.game.commongamenew.ad

import android.app.Activity

import com.branevan.game.business.ad.AdEcpmCallback
import com.obraren.game.commongamenew.activity.BidSplashActivity
import com.obraren.game.commongamenew.data.bean.AdBean

class LoadAdEcpmCallback(private val adBean: AdBean, private val activity: Activity, private val callback: LoadAdCallback): AdEcpmCallback {
    override fun onAdEcpm(ecpm: Int?) {
        SplashPreloader.destroy(adBean.positionId)
        if (ecpm != null ) {
            BidSplashActivity.show(activity, adBean.positionId, callback)
        } else {
            callback.onFail()
        }

    }
}
