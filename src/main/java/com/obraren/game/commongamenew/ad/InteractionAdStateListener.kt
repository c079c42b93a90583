/*
 * Handles state changes for an interaction ad whose loader sits in a shared Ref holder, so each
 * call reads whatever loader the holder has at that moment. Showing records
 * AdLoader.lastInteractionTime and captures the ad's ecpm and same-resource flag, which the close
 * step later hands to onSuccess. On close the loader is destroyed, and the callback gets success
 * unless reward verification explicitly failed. In that case a toast is shown and onFail runs on
 * AdLoader.appScope.
 */
package com.obraren.game.commongamenew.ad

import android.app.Activity
import android.widget.Toast

import com.ju.lang.ad.callback.ITorreRixAdStateCallback
import com.ju.lang.ad.constants.TorreRixAdState
import com.ju.lang.ad.data.TorreRixAdInfo
import com.ju.lang.ad.loader.ITorreRixAdLoader

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import unnamed.TextDecryptor

class InteractionAdStateListener(private val position: String, private val activity: Activity,
                                private val adCallback: AdLoader.AdCallback?, private val adWorkerExt: Ref.ObjectRef<ITorreRixAdLoader>) : ITorreRixAdStateCallback{

    var ecpm :Int? = null
    var dupStatus: Boolean? = null
    var type: Int = 2
    override fun onStateChange(info: TorreRixAdInfo) {
        when (val state = info.state) {
            TorreRixAdState.AD_LOADED -> {
                AdLoader.interactionLoadingList.remove(position)
                if (activity.isDestroyed || activity.isFinishing) {
                    adCallback?.onFail()
                } else {
                    adWorkerExt.element?.show(activity)
                }
            }
            TorreRixAdState.AD_LOAD_FAIL -> {
                AdLoader.interactionLoadingList.remove(position)
                adCallback?.onFail()
            }
            TorreRixAdState.AD_SHOWED -> {
                AdLoader.lastInteractionTime = System.currentTimeMillis()
                adWorkerExt.element?.getAdInfo()?.ecpm?.let { ecpm = it.toDouble().toInt() }
                adWorkerExt.element?.getAdInfo()?.isSameResource?.let { dupStatus = it }
                adCallback?.onShow()
            }
            TorreRixAdState.AD_SHOW_FAIL -> {
                adCallback?.onFail()
            }
            TorreRixAdState.STIMULATE_FAIL -> {
                adCallback?.onFail()
            }
            TorreRixAdState.AD_CLOSED -> {
                // The ad source type read here, not the type field, is what onSuccess receives.
                val type = adWorkerExt.element?.getAdInfo()?.adSourceType?.type
                // A missing verification result counts as rewarded
                val rewardVerified = adWorkerExt.element?.getAdInfo()?.isRewardVerify != false
                // The source type and verification result are read into locals first, because the
                // loader is destroyed before the callback runs.
                adWorkerExt.element?.destroy()
                if (rewardVerified) {
                    adCallback?.onSuccess(ecpm, dupStatus, type)
                }else {
                    AdLoader.appScope.launch {
                        Toast.makeText(activity, TextDecryptor.decrypt("", ""),
                            Toast.LENGTH_LONG).show()
                        adCallback?.onFail()
                    }
                }
            }
            else -> {
            }
        }
    }



}
