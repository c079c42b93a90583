/*
 * Connects ad holders to a caller's state callback. Subclasses create a holder in customLoad and
 * register this loader as its listener. Each listener event becomes a TorreRixAdState, which is
 * written onto the holder's ad info and reported. Only one holder is kept, and each subclass
 * customLoad replaces it. Callers choose load or loadExt, optionally after autoShow, and events
 * then come back through invokeCallback to the stored callback and the SDK-wide status callback.
 */
package com.ju.lang.ad.loader.impl

import android.app.Activity
import android.content.Context

import androidx.annotation.CallSuper

import com.google.gson.Gson
import com.ju.lang.ad.TorreRixAdSdk
import com.ju.lang.ad.callback.ITorreRixAdStateCallback
import com.ju.lang.ad.callback.ITorreRixAdStatusCallback
import com.ju.lang.ad.callback.TorreRixAdListener
import com.ju.lang.ad.constants.TorreRixAdState
import com.ju.lang.ad.data.TorreRixAdInfo
import com.ju.lang.ad.data.TorreRixAdParamsData
import com.ju.lang.ad.holder.ITorreRixAdHolder
import com.ju.lang.ad.loader.ITorreRixAdLoader
import com.ju.lang.ad.utils.TorreRixLog

/**
 * 广告加载器抽象类
 *
 * 默认一个广告加载器维护一个广告提供者
 */
abstract class TorreRixBaseAdLoader(val mContext: Context) : TorreRixAdListener(), ITorreRixAdLoader {

    // 广告提供者
    var mHolder: ITorreRixAdHolder? = null
    /**
     * Read in adLoaded: when true and the context is an Activity, the ad is shown as soon as it
     * loads.
     */
    private var mAutoShow = false
    /**
     * Replaced on every customLoad, so only the latest caller's callback receives state changes.
     */
    private var mCallback: ITorreRixAdStateCallback? = null

    /**
     * Subclasses call this before building their holder, so the callback and flag are in place
     * before the holder's load can report events.
     */
    @CallSuper
    override fun customLoad(
        position: String,
        autoShow: Boolean,
        isExt: Boolean,
        callback: ITorreRixAdStateCallback
    ) {
        mCallback = callback
        mAutoShow = autoShow
    }

    @CallSuper
    override fun destroy() {
        mHolder?.destroy()
    }

    override fun getAdInfo(): TorreRixAdInfo? {
        return mHolder?.getAdInfo()
    }

    override fun autoShow(autoShow: Boolean): ITorreRixAdLoader {
        mAutoShow = autoShow
        return this
    }

    override fun isReady(): Boolean {
        // False before any load, because a null holder gives null, and null == true is false.
        return mHolder?.isReady() == true
    }

    override fun load(position: String, callback: ITorreRixAdStateCallback) {
        // load and loadExt pass the current auto-show flag, so an earlier autoShow(true)
        // is kept when customLoad stores the flag again.
        customLoad(position, mAutoShow, false, callback)
    }

    override fun loadExt(position: String, callback: ITorreRixAdStateCallback) {
        customLoad(position, mAutoShow, true, callback)
    }

    override fun show(activity: Activity) {
        // The holders check the activity again and also require isReady before showing.
        if (!activity.isDestroyed && !activity.isFinishing) {
            mHolder?.show(activity)
        }
    }

    override fun trackMGet() {
        mHolder?.trackMGet()
    }

    /**
     * Has no effect here; params reach the holder only when a subclass creates it.
     */
    override fun refreshParams(params: TorreRixAdParamsData) {}

    override fun getParams(): TorreRixAdParamsData? {
        return mHolder?.getParams()
    }

    /**
     * 触发内部回调方法
     */
    private fun invokeCallback(state: TorreRixAdState, msg: String? = null) {
        // With no holder or no info, the per-loader callback is skipped, while the debug log
        // (which then serialises null) and the SDK-wide status callback still run.
        val info = mHolder?.getAdInfo()
        info?.let {
            it.state = state
            it.errorMsg = msg
            mCallback?.onStateChange(it)
        }

        if (TorreRixAdSdk.instance.isDebug) {
            val json = Gson().toJson(info)
            TorreRixLog.logInfo("AdState", "${state.name}:${json}")
        }
        TorreRixAdSdk.instance.mAdStatusCallback?.onAdStatus(state)

    }

    override fun adClicked() {
        invokeCallback(TorreRixAdState.AD_CLICKED)
    }

    override fun adClosed() {
        invokeCallback(TorreRixAdState.AD_CLOSED)
    }

    override fun adExtraReward() {
        invokeCallback(TorreRixAdState.AD_EXTRA_REWARD)
    }

    /**
     * Load failures map to AD_LOAD_FAIL, while both adShowFailed overloads map to AD_SHOW_FAIL,
     * the message-taking one also logging the message.
     */
    override fun adFailed(msg: String?) {
        invokeCallback(TorreRixAdState.AD_LOAD_FAIL, msg)
    }

    override fun adLoaded() {
        // The callback gets AD_LOADED before auto-show runs, so it sees the load before any show
        // event.
        invokeCallback(TorreRixAdState.AD_LOADED)
        // 自动展示
        if (mAutoShow && mContext is Activity) {
            show(mContext)
        }
    }

    override fun adShowFailed(msg: String?) {
        TorreRixLog.log("广告加载失败：$msg")
        invokeCallback(TorreRixAdState.AD_SHOW_FAIL, msg)
    }

    override fun adShowFailed() {
        invokeCallback(TorreRixAdState.AD_SHOW_FAIL)
    }

    override fun adShowed() {
        invokeCallback(TorreRixAdState.AD_SHOWED)
    }

    override fun rewardFinish() {
        invokeCallback(TorreRixAdState.REWARD_FINISH)
    }

    override fun skippedVideo() {
        invokeCallback(TorreRixAdState.SKIPPED_VIDEO)
    }

    override fun stimulateFail(msg: String?) {
        invokeCallback(TorreRixAdState.STIMULATE_FAIL, msg)
    }

    override fun stimulateSuccess() {
        invokeCallback(TorreRixAdState.STIMULATE_SUCCESS)
    }

    override fun videoFinish() {
        invokeCallback(TorreRixAdState.VIDEO_FINISH)
    }

}
