/*
 * Preloads splash ads per unit ID, keeping one SDK loader per unit and tracking its loading and
 * loaded flags, its last eCPM and one pending eCPM callback. The expected order is load, then
 * showSplash once the unit is loaded. load creates the loader and its state callback updates these
 * maps before passing each state to the unit's registered listener. showSplash swaps in a listener
 * that turns SDK states into fail, show or success calls on the caller's AdCallback. Every map is
 * keyed by the unit ID, so calls for different units stay separate.
 */
package com.obraren.game.commongamenew.ad

import android.app.Activity
import android.view.ViewGroup

import com.ju.lang.ad.TorreRixAdSdk
import com.ju.lang.ad.callback.ITorreRixAdStateCallback
import com.ju.lang.ad.constants.TorreRixAdState
import com.ju.lang.ad.data.TorreRixAdInfo
import com.ju.lang.ad.loader.ITorreRixAdLoader
import com.branevan.game.business.ad.AdEcpmCallback
import com.branevan.game.business.log.GBSdkLog

import unnamed.TextDecryptor

object SplashPreloader {

    private val TAG = TextDecryptor.decrypt("", "")

    // 存放广告任务的映射，key 为广告位 ID
    private val mAdWorkerExts = mutableMapOf<String, ITorreRixAdLoader>()

    // 标记单个广告是否正在加载中
    private var mAdLoading = mutableMapOf<String, Boolean>()

    // 标记单个广告加载是否成功
    private var mAdLoaded = mutableMapOf<String, Boolean>()

    // 存储每个广告位的 eCPM
    private val mEcpmMap = mutableMapOf<String, Int?>()

    /**
     * One listener per unit; adding another replaces the previous one instead of stacking.
     */
    private val mAdListeners = mutableMapOf<String, ITorreRixAdStateCallback>()

    /**
     * Holds at most one pending eCPM callback per unit, and it is removed once it has been
     * answered.
     */
    private val mAdEcpmCallbacks = mutableMapOf<String, AdEcpmCallback>()

    fun addAdListener(unitId: String, callback: ITorreRixAdStateCallback) {
        mAdListeners[unitId] = callback
    }

    /**
     * Loading flags, stored eCPM values and pending eCPM callbacks are not cleared here.
     */
    fun destroy() {
        // 释放适配器
        for (position in mAdWorkerExts.keys) {
            mAdWorkerExts[position]?.destroy()
        }

        // 清理所有相关资源
        mAdWorkerExts.clear()
        mAdLoaded.clear()
        mAdListeners.clear()
    }

    fun getAdWorkerExt(unitId: String): ITorreRixAdLoader? {
        return mAdWorkerExts[unitId]
    }

    /**
     * Checking also prunes state: if the loader is missing or reports not ready, its loader and
     * loaded flag are dropped, so the next load builds a new loader.
     */
    fun isLoaded(unitId: String): Boolean {
        val adWorkerExt = mAdWorkerExts[unitId]
        if (adWorkerExt != null && adWorkerExt.isReady()) {
            return mAdLoaded.containsKey(unitId) && mAdLoaded[unitId] == true
        }
        // 加载器不存在或未就绪，清除残留状态
        mAdLoaded.remove(unitId)
        mAdWorkerExts.remove(unitId)
        return false
    }

    fun isLoading(unitId: String): Boolean {
        return mAdLoading.containsKey(unitId) && mAdLoading[unitId] == true
    }

    /**
     * The callback is stored before the loading check, so a caller arriving mid-load still gets
     * the result of the load already in flight; a later caller overwrites an earlier one.
     */
    fun load(unitId: String, activity: Activity, container: ViewGroup?, ecpmCallback: AdEcpmCallback? = null) {
        ecpmCallback?.let {
            mAdEcpmCallbacks[unitId] = it
        }
        if (isLoading(unitId)) {
            return
        }
        // When already loaded, this replays AD_LOADED to the listener and answers with the cached
        // eCPM instead of loading again.
        if (isLoaded(unitId)) {
            mAdWorkerExts[unitId]?.getAdInfo()?.let {
                it.state = TorreRixAdState.AD_LOADED
                mAdListeners[unitId]?.onStateChange(it)
            }
            val ecpm = mEcpmMap[unitId]
            mAdEcpmCallbacks[unitId]?.onAdEcpm(ecpm)
            mAdEcpmCallbacks.remove(unitId)
            return
        }
        //无其他情况，重置状态
        mAdLoaded.remove(unitId)
        mEcpmMap.remove(unitId)
        val adAdapter: ITorreRixAdLoader = if (container != null) {
            //创建广告加载器
            TorreRixAdSdk.instance.getAdLoaderAdapter().adLoader(activity, container)
        } else {
            //创建广告加载器
            TorreRixAdSdk.instance.getAdLoaderAdapter().adLoader(activity)
        }

        //保存广告加载器
        mAdWorkerExts[unitId] = adAdapter

        //标记当前为正在加载
        mAdLoading[unitId] = true

        // The state maps are updated before the listener is told, so a listener that queries
        // isLoaded sees the new state.
        adAdapter.load(unitId, object : ITorreRixAdStateCallback {
            override fun onStateChange(info: TorreRixAdInfo) {
                when (info.state) {
                    TorreRixAdState.AD_LOADED -> {
                        mAdLoading[unitId] = false
                        mAdLoaded[unitId] = true
                        // A missing loader, ad info or eCPM is reported as 0 here, while a failed
                        // load reports null.
                        val ecpm = getAdWorkerExt(unitId)?.getAdInfo()?.ecpm?.toInt() ?: 0
                        mEcpmMap[unitId] = ecpm
                        mAdEcpmCallbacks[unitId]?.onAdEcpm(ecpm)
                        mAdEcpmCallbacks.remove(unitId)
                    }

                    TorreRixAdState.AD_LOAD_FAIL -> {
                        mAdLoading[unitId] = false
                        mAdLoaded[unitId] = false
                        mAdEcpmCallbacks[unitId]?.onAdEcpm(null)
                        mAdEcpmCallbacks.remove(unitId)
                    }

                    TorreRixAdState.AD_SHOW_FAIL -> {
                        mAdLoading[unitId] = false
                        mAdLoaded[unitId] = false
                    }

                    // Clearing the loaded flag after a show means the next load call creates a
                    // fresh loader rather than reusing the shown ad.
                    TorreRixAdState.AD_SHOWED -> {
                        mAdLoaded[unitId] = false
                    }

                    else -> {

                    }
                }
                GBSdkLog.logI(TAG, "$unitId:${info.state.name}")
                mAdListeners[unitId]?.onStateChange(info)
            }
        })
    }

    fun removeAdListener(unitId: String) {
        mAdListeners.remove(unitId)
    }

    fun showSplash(activity: Activity, container: ViewGroup, unitId: String, callback: AdLoader.AdCallback) {
        val adWorkerExt = getAdWorkerExt(unitId)
        // The container is set on the loader's params before show, since the loader may have been
        // created without one.
        adWorkerExt?.getParams()?.bannerContainer = container
        // This replaces any listener set before, so from here on only this callback receives the
        // unit's states.
        addAdListener(unitId, object : ITorreRixAdStateCallback {
            override fun onStateChange(info: TorreRixAdInfo) {
                when (info.state) {
                    TorreRixAdState.STIMULATE_FAIL -> {
                        callback.onFail()
                    }

                    TorreRixAdState.AD_SHOW_FAIL -> {
                        callback.onFail()
                    }

                    TorreRixAdState.AD_LOAD_FAIL -> {
                        callback.onFail()
                    }

                    TorreRixAdState.AD_SHOWED -> {
                        callback.onShow()
                    }

                    TorreRixAdState.VIDEO_FINISH -> {// 视频播放完成的回调
                        callback.onSuccess()
                    }

                    TorreRixAdState.SKIPPED_VIDEO -> {
                        callback.onSuccess()
                    }

                    TorreRixAdState.AD_CLOSED -> {
                        callback.onSuccess()
                    }

                    else -> {

                    }
                }
            }
        })
        adWorkerExt?.show(activity)
        // With no loader, the listener stays registered but nothing is shown, and the caller gets
        // onFail straight away.
        if (adWorkerExt == null) {
            callback.onFail()
        }
    }

    fun destroy(unitId: String) {
        mAdWorkerExts[unitId]?.destroy()
        mAdWorkerExts.remove(unitId)
        mAdLoaded.remove(unitId)
        mAdListeners.remove(unitId)
    }
}
