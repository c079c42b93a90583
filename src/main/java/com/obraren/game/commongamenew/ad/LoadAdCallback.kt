package com.obraren.game.commongamenew.ad

class LoadAdCallback(private val adCallback: AdLoader.AdCallback) : AdLoader.AdCallback{

    override fun onFail() {
        adCallback.onFail()
    }

    override fun onShow() {
        adCallback.onShow()
    }

    override fun onSuccess(ecpm: Int?, dupStatus: Boolean?, adType: Int?, adRes: String?) {

    }
}
