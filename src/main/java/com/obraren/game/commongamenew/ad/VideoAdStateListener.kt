/*
 * Handles state changes for a reward or full-screen video ad whose loader sits in a shared Ref
 * holder. Most callback calls are posted to AdLoader.appScope, and a load failure, a show or a
 * show failure also hides AdLoader's loading indicator. AdLoader's tips are shown while a reward
 * or full video is on screen and are hidden on close. At close, the ecpm and same-resource flag
 * captured at show time go to onSuccess unless reward verification explicitly failed. In debug
 * mode the ecpm may first be replaced by test data or saved as test data.
 */
package com.obraren.game.commongamenew.ad

import android.app.Activity
import android.widget.Toast

import com.ju.lang.ad.callback.ITorreRixAdStateCallback
import com.ju.lang.ad.constants.TorreRixAdState
import com.talratra.guang.adcore.global.AdSourceType as TorreRixAdType
import com.ju.lang.ad.data.TorreRixAdInfo
import com.ju.lang.ad.loader.ITorreRixAdLoader
import com.branevan.game.business.api.GameBusinessSdk
import com.branevan.game.business.util.TestDataUtil

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import unnamed.TextDecryptor

class VideoAdStateListener(private val position: String, private val activity: Activity,
                           private val adWorkerExt: Ref.ObjectRef<ITorreRixAdLoader>, private val adCallback: AdLoader.AdCallback) : ITorreRixAdStateCallback {
    var ecpm :Int? = null
    var dupStatus: Boolean? = null
    /**
     * Starts at 2 and becomes 1 once the ad is clicked.
     */
    var type: Int = 2
    override fun onStateChange(info: TorreRixAdInfo) {
        when (info.state) {
            TorreRixAdState.AD_LOADED -> {
                AdLoader.videoLoadingList.remove(position)
                if (activity.isDestroyed || activity.isFinishing) {
                    AdLoader.appScope.launch {
                        adCallback.onFail()
                    }
                } else {
                    adWorkerExt.element?.show(activity)
                }
            }
            TorreRixAdState.AD_LOAD_FAIL -> {
                AdLoader.videoLoadingList.remove(position)
                AdLoader.appScope.launch {
                    adCallback.onFail()
                }
                AdLoader.hideLoading()
            }
            TorreRixAdState.AD_SHOWED -> {
                AdLoader.appScope.launch {
                    adCallback.onShow()
                }
                // Tips appear only for reward and full-screen video sources; any other source, or
                // a missing one, shows none.
                val type = adWorkerExt.element?.getAdInfo()?.adSourceType
                if (type == TorreRixAdType.REWARD_VIDEO || type == TorreRixAdType.FULL_VIDEO) {
                    AdLoader.showAdTips(position, activity)
                    AdLoader.showAdBigTips(position, activity)
                }
                adWorkerExt.element?.getAdInfo()?.ecpm?.let { ecpm = it.toDouble().toInt() }
                adWorkerExt.element?.getAdInfo()?.isSameResource?.let { dupStatus = it }
                AdLoader.hideLoading()
            }
            TorreRixAdState.AD_SHOW_FAIL -> {
                AdLoader.appScope.launch {
                    adCallback.onFail()
                }
                AdLoader.hideLoading()
            }
            TorreRixAdState.AD_CLOSED -> {
                AdLoader.hideAdTips()
                AdLoader.hideAdBigTips()
                val type = adWorkerExt.element?.getAdInfo()?.adSourceType?.type
                // A missing verification result counts as rewarded
                val rewardVerified = adWorkerExt.element?.getAdInfo()?.isRewardVerify != false
                // In debug mode a stored test ecpm above zero overrides the real one. Otherwise
                // the real ecpm, or 0 when none was captured, is written as test data. For
                // example, a stored 500 makes onSuccess receive 500.
                if (GameBusinessSdk.isDebugMode()) {
                    val testEcpm = TestDataUtil.getEcpm()
                    if (testEcpm > 0) {
                        ecpm = testEcpm
                    } else {
                        TestDataUtil.writeEcpm(ecpm ?: 0)
                    }
                }
                // The loader is destroyed only after its source type and verification result have
                // been read above.
                adWorkerExt.element?.destroy()
                if (rewardVerified) {
                    adCallback.onSuccess(ecpm, dupStatus, type)
                }else {
                    AdLoader.appScope.launch {
                        Toast.makeText(activity, TextDecryptor.decrypt("", ""),
                            Toast.LENGTH_LONG).show()
                        adCallback.onFail()
                    }
                }
            }
            TorreRixAdState.AD_CLICKED -> {
                type = 1
            }
            // This failure is reported directly, not posted through appScope like the other
            // failures.
            TorreRixAdState.STIMULATE_FAIL -> {
                adCallback.onFail()
            }
            else -> Unit
        }
    }
}
