/*
 * Keeps one ad loader per position string and tracks, in parallel maps keyed by that position, the
 * following: whether its ad is loading or loaded, its eCPM, the caller's state listener and a
 * one-shot eCPM callback. load either replays a cached result or creates a loader from
 * TorreRixAdSdk. It then updates these maps as state events arrive and forwards each event to that
 * position's listener. showSplash installs a listener that maps ad states onto
 * BusinessAdLoader.AdCallback and then shows the ad. load must run first, or the position has no
 * loader to show. The second showSplash also hands off to a high-price splash ad once the first is
 * shown.
 */
package com.branevan.game.business.ad

import android.app.Activity
import android.view.ViewGroup

import com.ju.lang.ad.TorreRixAdSdk
import com.ju.lang.ad.callback.ITorreRixAdStateCallback
import com.ju.lang.ad.constants.TorreRixAdState
import com.ju.lang.ad.data.TorreRixAdInfo
import com.ju.lang.ad.loader.ITorreRixAdLoader
import com.branevan.game.business.log.GBSdkLog

object BusinessSplashAdLoader {
    private const val TAG = "SplashPreloader"

    /**
     * Holds the loader for each position; the other maps use the same keys. Entries leave through
     * destroy, or through isLoaded when the loader is not ready.
     */
    private var mAdWorkerExts: MutableMap<String, ITorreRixAdLoader>  = LinkedHashMap()
    private var mAdLoading: MutableMap<String, Boolean>  = LinkedHashMap()
    private var mAdLoaded: MutableMap<String, Boolean>  = LinkedHashMap()
    /**
     * Holds the last eCPM recorded for each position as a whole number. load replays it when the
     * ad is already loaded.
     */
    private var mEcpmMap: MutableMap<String, Int>  = LinkedHashMap()
    private var mAdListeners: MutableMap<String, ITorreRixAdStateCallback>  = LinkedHashMap()
    /**
     * Holds one-shot callbacks: each is removed right after it fires once, with an eCPM or with
     * null.
     */
    private val mAdEcpmCallbacks: MutableMap<String, AdEcpmCallback>  = LinkedHashMap()

    /**
     * mEcpmMap and mAdEcpmCallbacks are not cleared here.
     */
    fun destroy() {
        for (key in mAdWorkerExts.keys) {
            val adWorkerExt = mAdWorkerExts[key]
            adWorkerExt?.destroy()
        }
        mAdWorkerExts.clear()
        mAdLoading.clear()
        mAdLoaded.clear()
        mAdListeners.clear()
    }

    /**
     * Does the same cleanup as destroy() for one position. The position's eCPM entry and any
     * pending eCPM callback stay in place.
     */
    fun destroy(position: String) {
        val adWorkerExt = mAdWorkerExts[position]
        adWorkerExt?.destroy()
        mAdWorkerExts.remove(position)
        mAdLoading.remove(position)
        mAdLoaded.remove(position)
        mAdListeners.remove(position)
    }


    fun addAdListener(position: String, adListener: ITorreRixAdStateCallback) {
        // Replaces any earlier listener for the position, so only one listener per position
        // receives state events.
        mAdListeners[position] = adListener
    }

    fun removeAdListener(position: String) {
        mAdListeners.remove(position)
    }

    fun getAdWorkerExt(position: String): ITorreRixAdLoader? {
        return mAdWorkerExts[position]
    }

    /**
     * Prunes stale entries: with no loader, or a loader that reports not ready, the loaded flag
     * and the loader are dropped, so the next load builds a fresh loader. Otherwise it returns the
     * stored flag, which is false when absent.
     */
    fun isLoaded(position: String): Boolean {
        val adWorkExt = mAdWorkerExts[position]
        if (adWorkExt == null || !adWorkExt.isReady()) {
            mAdLoaded.remove(position)
            mAdWorkerExts.remove(position)
            return false
        }
        return mAdLoaded.containsKey(position) &&  mAdLoaded[position]!!
    }

    fun isLoading(position: String): Boolean {
        // True only while a load is in flight; AD_LOADED, AD_LOAD_FAIL and AD_SHOW_FAIL set it
        // back to false.
        return mAdLoading.containsKey(position) && mAdLoading[position]!!
    }


    @JvmOverloads
    fun load(position: String, activity: Activity, bannerContainer: ViewGroup?, callback: AdEcpmCallback? = null) {
        // The callback is stored before the early returns, so a load already in flight still
        // delivers its eCPM to it. A later call for the same position replaces an unfired
        // callback.
        if (callback != null) {
            mAdEcpmCallbacks[position] = callback
        }
        if (isLoading(position)) {
            return
        }
        // This is the cached path. It re-announces AD_LOADED to the position's listener and
        // replays the stored eCPM without loading again; the eCPM is null if none was recorded.
        if (isLoaded(position)) {
            val adWorkerExt = mAdWorkerExts[position]
            if (adWorkerExt != null) {
                val adInfo = adWorkerExt.getAdInfo()
                if (adInfo != null) {
                    adInfo.state = TorreRixAdState.AD_LOADED
                    val listener = mAdListeners[position]
                    listener?.onStateChange(adInfo)
                }
            }

            val ecpm = mEcpmMap[position]
            val ecpmCallback = mAdEcpmCallbacks[position]
            ecpmCallback?.onAdEcpm(ecpm)
            mAdEcpmCallbacks.remove(position)
            return
        }
        // Clears old results before a new load. Passing a container selects the SDK loader variant
        // built with that container.
        mAdLoaded.remove(position)
        mEcpmMap.remove(position)
        val adLoader: ITorreRixAdLoader
        if (bannerContainer != null) {
            adLoader = TorreRixAdSdk.instance.getAdLoaderAdapter().adLoader(activity, bannerContainer)
        } else {
            adLoader = TorreRixAdSdk.instance.getAdLoaderAdapter().adLoader(activity)
        }
        // The loader and the loading flag are registered before load starts. This way a repeat
        // call is blocked by isLoading, and getAdWorkerExt finds the loader inside the callback.
        mAdWorkerExts[position] = adLoader
        mAdLoading[position] = true
        adLoader.load(position, object: ITorreRixAdStateCallback {
            override fun onStateChange(info: TorreRixAdInfo) {
                when(info.state) {
                    TorreRixAdState.AD_LOADED -> {
                        mAdLoading[position] = false
                        mAdLoaded[position] = true
                        val adLoader = getAdWorkerExt(position)
                        // The eCPM is read from the loader's ad info, not from the event, and is
                        // truncated. For example, an ecpm of 12.9 is stored as 12, and a missing
                        // value becomes 0.
                        var ecpm = 0
                        adLoader?.let {
                            val adInfo = it.getAdInfo()
                            adInfo?.let {
                                ecpm = (it.ecpm ?: 0.0).toInt()
                            }
                        }

                        mEcpmMap[position] = ecpm
                        val ecpmCallback = mAdEcpmCallbacks[position]
                        ecpmCallback?.onAdEcpm(ecpm)
                        mAdEcpmCallbacks.remove(position)
                    }
                    // A show failure resets both flags but leaves any pending eCPM callback
                    // untouched.
                    TorreRixAdState.AD_SHOW_FAIL -> {
                        mAdLoading[position] = false
                        mAdLoaded[position] = false
                    }
                    TorreRixAdState.AD_LOAD_FAIL -> {
                        mAdLoading[position] = false
                        mAdLoaded[position] = false
                        val ecpmCallback = mAdEcpmCallbacks[position]
                        ecpmCallback?.onAdEcpm(null)
                        mAdEcpmCallbacks.remove(position)
                    }
                    // Once shown, the ad counts as used: isLoaded now returns false, so the next
                    // load fetches a new ad.
                    TorreRixAdState.AD_SHOWED -> {
                        mAdLoaded[position] = false
                    }
                    else -> {}
                }
                GBSdkLog.logI(TAG, position + ":" + info.state.name)
                // The event is forwarded after the maps are updated, so a listener that queries
                // isLoading or isLoaded sees the new state.
                val listener = mAdListeners[position]
                listener?.onStateChange(info)
            }

        })
    }


    fun showSplash(activity: Activity, adContainer: ViewGroup, position: String,
                   callback: BusinessAdLoader.AdCallback) {
        val alg = getAdWorkerExt(position)
        // Points the loader's params at this container before showing; this replaces any container
        // passed at load time.
        alg?.getParams()?.bannerContainer = adContainer

        // Replaces the position's listener, so events go to the most recent showSplash caller.
        // AD_CLOSED, VIDEO_FINISH and SKIPPED_VIDEO each map to onSuccess, and the callback gets
        // one call per matching event.
        addAdListener(position, object: ITorreRixAdStateCallback {
            override fun onStateChange(info: TorreRixAdInfo) {
                when(info.state) {
                    TorreRixAdState.AD_CLOSED -> {
                        callback.onSuccess()
                    }
                    TorreRixAdState.AD_LOAD_FAIL -> {
                        callback.onFail()
                    }
                    TorreRixAdState.AD_SHOWED -> {
                        // Passes the event's eCPM truncated to an Int, or null when the event has
                        // none.
                        callback.onShow(info.ecpm?.toInt())
                    }
                    TorreRixAdState.AD_SHOW_FAIL -> {
                        callback.onFail()
                    }
                    TorreRixAdState.VIDEO_FINISH -> {
                        callback.onSuccess()
                    }
                    TorreRixAdState.SKIPPED_VIDEO -> {
                        callback.onSuccess()
                    }
                    TorreRixAdState.STIMULATE_FAIL -> {
                        callback.onFail()
                    }
                    else -> {}
                }
            }

        })
        alg?.show(activity)
        // With no loader for the position, nothing is shown and the caller is told of failure at
        // once. The listener installed above stays registered.
        if (alg == null) {
            callback.onFail()
        }
    }

    /**
     * Follows the same flow as the single-container showSplash; only the AD_SHOWED branch differs.
     */
    fun showSplash(activity: Activity, adContainer: ViewGroup, highPriceAdContainer: ViewGroup, position: String,
                   callback: BusinessAdLoader.AdCallback) {
        val alg = getAdWorkerExt(position)
        alg?.getParams()?.bannerContainer = adContainer

        addAdListener(position, object: ITorreRixAdStateCallback {
            override fun onStateChange(info: TorreRixAdInfo) {
                when(info.state) {
                    TorreRixAdState.AD_CLOSED -> {
                        callback.onSuccess()
                    }
                    TorreRixAdState.AD_LOAD_FAIL -> {
                        callback.onFail()
                    }
                    TorreRixAdState.AD_SHOWED -> {
                        callback.onShow(info.ecpm?.toInt())
                        // Besides reporting the show, passes the shown ad's unrounded eCPM, the
                        // high-price container and the same callback to
                        // BusinessHighAdLoader.showHighPriceSplashAd.
                        BusinessHighAdLoader.showHighPriceSplashAd(activity, position, highPriceAdContainer, info.ecpm, callback)
                    }
                    TorreRixAdState.AD_SHOW_FAIL -> {
                        callback.onFail()
                    }
                    TorreRixAdState.VIDEO_FINISH -> {
                        callback.onSuccess()
                    }
                    TorreRixAdState.SKIPPED_VIDEO -> {
                        callback.onSuccess()
                    }
                    TorreRixAdState.STIMULATE_FAIL -> {
                        callback.onFail()
                    }
                    else -> {}
                }
            }

        })
        alg?.show(activity)
        if (alg == null) {
            callback.onFail()
        }
    }
}
