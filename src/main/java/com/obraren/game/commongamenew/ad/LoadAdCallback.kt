/*
 * Wraps another AdCallback and forwards failure and show events, but drops onSuccess, so the
 * wrapped callback never sees success through this wrapper.
 */
package com.obraren.game.commongamenew.ad

class LoadAdCallback(private val adCallback: AdLoader.AdCallback) : AdLoader.AdCallback{

    override fun onFail() {
        adCallback.onFail()
    }

    override fun onShow(ecpm: Int?) {
        adCallback.onShow(ecpm)
    }

    override fun onSuccess(ecpm: Int?, dupStatus: Boolean?, adType: Int?, adRes: String?) {

    }
}
