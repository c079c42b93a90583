/*
 * Each show method first checks its own list of positions and ignores a position that is already
 * listed. Otherwise it adds the position and hands a new SDK loader a state listener built with
 * the position and the caller's callback. Only the video show opens a loading dialog, which
 * hideLoading closes.
 */
package com.obraren.game.commongamenew.ad

import android.app.Activity
import android.view.ViewGroup

import com.branevan.game.business.ad.BusinessAdLoader
import com.ju.lang.ad.TorreRixAdSdk
import com.ju.lang.ad.loader.ITorreRixAdLoader
import com.obraren.game.commongamenew.dialog.AdLoadingDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import kotlin.jvm.internal.Ref

/**
 * The shell's ad shows: a video (reward or full screen, behind a loading dialog), an interstitial
 * and a feed ad in a container. The state listeners finish each show; a position being loaded is
 * in its loading list until its load ends.
 */
object AdLoader {

    /** The shell's ad callback: the game-business SDK's. */
    interface AdCallback : BusinessAdLoader.AdCallback

    /**
     * The lists are separate for each kind, so one position may load as a feed, an interstitial
     * and a video at the same time.
     */
    val feedLoadingList = mutableListOf<String>()

    val interactionLoadingList = mutableListOf<String>()

    val videoLoadingList = mutableListOf<String>()

    var lastInteractionTime = 0L

    /**
     * Runs on the main thread; its SupervisorJob keeps one failed child from cancelling the
     * others.
     */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Holds one dialog at a time: each video show assigns a new one, and hideLoading dismisses it
     * and clears the field.
     */
    private var loadingDialog: AdLoadingDialog? = null

    fun showVideoAd(activity: Activity, position: String, callback: AdCallback) {
        if (videoLoadingList.contains(position)) return
        videoLoadingList.add(position)
        loadingDialog = AdLoadingDialog(activity).also { it.show() }
        // The loader sits in a shared reference that the listener also receives, so the listener
        // reaches the same loader that reports to it.
        val loader = Ref.ObjectRef<ITorreRixAdLoader>()
        loader.element = TorreRixAdSdk.instance.getAdLoaderAdapter().adLoader(activity)
        loader.element.load(position, VideoAdStateListener(position, activity, loader, callback))
    }

    fun showInteractionAd(activity: Activity, position: String, callback: AdCallback?) {
        if (interactionLoadingList.contains(position)) return
        interactionLoadingList.add(position)
        val loader = Ref.ObjectRef<ITorreRixAdLoader>()
        loader.element = TorreRixAdSdk.instance.getAdLoaderAdapter().adLoader(activity)
        loader.element.load(position, InteractionAdStateListener(position, activity, callback, loader))
    }

    fun showFeedAd(activity: Activity, position: String, container: ViewGroup, callback: AdCallback?) {
        if (feedLoadingList.contains(position)) return
        feedLoadingList.add(position)
        // The feed loader is bound to the container that the ad is shown in.
        val loader = TorreRixAdSdk.instance.getAdLoaderAdapter().adLoader(activity, container)
        loader.load(position, FeedAdStateListener(position, activity, callback, container, loader))
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * The tips over a playing video (the small and the big one). Their texts are among the
     * stripped strings, so no tip is shown.
     */
    fun showAdTips(position: String, activity: Activity) {
    }

    fun showAdBigTips(position: String, activity: Activity) {
    }

    fun hideAdTips() {
    }

    fun hideAdBigTips() {
    }
}
