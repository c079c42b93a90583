/*
 * Runs two splash-ad stages on one Activity. The first is a high-price splash, shown through
 * BusinessHighAdLoader with the stored ecpm. The second is loaded and then shown through
 * BusinessSplashAdLoader. init must run before any load or show call, because activity and
 * highPriceAdContainer are lateinit and reading them earlier throws. Outcomes reach the caller as
 * integer codes through lambdas, and the first stage also records its result in flags the caller
 * can poll.
 */
package com.obraren.game.commongamenew.helper

import android.app.Activity
import android.view.ViewGroup

import com.branevan.game.business.ad.AdEcpmCallback
import com.branevan.game.business.ad.BusinessAdCallbackImpl
import com.branevan.game.business.ad.BusinessHighAdLoader
import com.branevan.game.business.ad.BusinessSplashAdLoader

import unnamed.TextDecryptor

class HighPriceSplashAdHelper {
    /**
     * Only the first splash's callbacks set these flags, and nothing resets them, so a later show
     * on the same instance keeps any earlier true.
     */
    private var complete = false
    private var fail = false

    fun firstHighPriceSplashComplete() = complete
    fun firstHighPriceSplashFail() = fail

    private lateinit var activity: Activity
    private lateinit var highPriceAdContainer: ViewGroup
    fun init(activity: Activity, highPriceAdContainer: ViewGroup) {
        this.activity = activity
        this.highPriceAdContainer = highPriceAdContainer
    }

    fun loadSecondSplash(container: ViewGroup) {
        BusinessSplashAdLoader.load(TextDecryptor.decrypt("", ""), activity, container)
    }

    /**
     * Starts at 0.0. A null from setEcpm is stored as is and passed unchanged to
     * showHighPriceSplashAd.
     */
    private var ecpm: Double? = 0.0
    fun setEcpm(ecpm: Double?) {
        this.ecpm = ecpm
    }

    /**
     * Reports 0 on failure and 2 on success and never sends 1, unlike showSecondSplash.
     */
    fun showFirstHighPriceSplash(callback: (Int) -> Unit) {
        val adCallback = object : BusinessAdCallbackImpl() {
            override fun onHighAdFail() {
                super.onHighAdFail()
                // The flag is set before the callback runs, so code inside the callback already
                // sees firstHighPriceSplashFail() as true.
                fail = true
                callback(0)
            }

            override fun onHighAdSuccess(value: Int?, success: Boolean?, extra: Int?, info: String?) {
                super.onHighAdSuccess(value, success, extra, info)
                complete = true
                callback(2)
            }
        }
        BusinessHighAdLoader.showHighPriceSplashAd(activity, TextDecryptor.decrypt("", ""), highPriceAdContainer, ecpm, adCallback)
    }

    /**
     * @param adContainerAgain 用于二次开屏加载广告的容器
     * @param callback 二次开屏广告状态回调
     * callback(0) 为广告加载失败
     * callback(1) 为广告已展示
     * callback(2) 为广告已关闭
     */
    fun showSecondSplash(adContainerAgain: ViewGroup, callback: (Int) -> Unit) {
        // Loads into highPriceAdContainer. adContainerAgain is used only after an ecpm arrives and
        // showSplash is called.
        BusinessSplashAdLoader.load(TextDecryptor.decrypt("", ""), activity, highPriceAdContainer, object : AdEcpmCallback {
            override fun onAdEcpm(adEcpm: Int?) {
                // A null ecpm counts as a load failure: the caller gets 0 and showSplash is
                // skipped.
                if (adEcpm == null) {
                    callback(0)
                    return
                }
                BusinessSplashAdLoader.showSplash(activity, adContainerAgain, highPriceAdContainer, TextDecryptor.decrypt("", ""), object : BusinessAdCallbackImpl() {
                    override fun onShow(value: Int?) {
                        super.onShow(value)
                        callback(1)
                    }

                    override fun onFail() {
                        super.onFail()
                        callback(0)
                    }

                    override fun onAllAdComplete() {
                        super.onAllAdComplete()
                        callback(2)
                    }
                })
            }
        })
    }
}
