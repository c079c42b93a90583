/*
 * Wraps a SceneRewardAdManager so loaders can drive it through the same holder calls as the other
 * holder. Each constructor builds one manager from an AdPoolRequest for the position. The longer
 * constructors also pass the converted params and a listener. Every override then forwards to that
 * manager. A caller loads, checks isReady and then shows, and destroy releases both the base state
 * and the manager.
 */
package com.ju.lang.ad.holder.impl

import android.app.Activity
import android.content.Context

import com.ju.lang.ad.callback.TorreRixAdListener
import com.ju.lang.ad.data.TorreRixAdParamsData

import unnamed.AdLoadStrategy
import unnamed.AdPoolRequest
import unnamed.AdSourceItem
import unnamed.SceneRewardAdManager

/**
 * 聚合Holder实现类
 */
class TorreRixExtAdHolder : TorreRixBaseAdHolder {

    /**
     * Assigned in every constructor, so it is set before any override can run.
     */
    private lateinit var mHolder: SceneRewardAdManager

    constructor(context: Context, position: String) : super() {
        mHolder = SceneRewardAdManager(context, AdPoolRequest(position))
    }

    constructor(context: Context, position: String, data: TorreRixAdParamsData?) : super() {
        mHolder = SceneRewardAdManager(context, AdPoolRequest(position), convertParam(data))
    }

    /**
     * Loaders use this form and pass themselves as the listener, so manager events reach their
     * state callbacks.
     */
    constructor(context: Context, position: String, data: TorreRixAdParamsData?, listener: TorreRixAdListener) : super() {
        mHolder = SceneRewardAdManager(
            context, AdPoolRequest(position), convertParam(data), listener
        )
    }

    override fun destroy() {
        super.destroy()
        mHolder.destroy()
    }

    override fun isReady(): Boolean {
        return mHolder.isAdCached()
    }

    override fun load() {
        mHolder.load()
    }

    override fun provideInfo(): AdSourceItem? {
        return mHolder.getAdSourceItem()
    }

    override fun provideParam(): AdLoadStrategy? {
        return mHolder.getPopupConfig()
    }

    override fun setAdListener(adListener: TorreRixAdListener) {
        mHolder.setListener(adListener)
    }

    override fun show(activity: Activity) {
        // Show is skipped without any callback when the activity is finishing or destroyed, or
        // when the manager reports no cached ad.
        if (!activity.isFinishing && !activity.isDestroyed && isReady()) {
            mHolder.show(activity)
        }
    }

    override fun trackMGet() {
        // When adWorker is null nothing is called.
        mHolder.adWorker?.showToastMGet()
    }

}
