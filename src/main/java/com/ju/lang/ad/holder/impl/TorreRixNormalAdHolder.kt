/*
 * Wraps an AdWorker so loaders can drive it through the same holder calls as the extended holder,
 * backed by the worker itself. Constructors create the worker from an AdPoolRequest for the
 * position, with converted params and a listener when given. Load starts the worker and show hands
 * it the activity. Readiness, info, params and listener registration are all forwarded unchanged.
 */
package com.ju.lang.ad.holder.impl

import android.app.Activity
import android.content.Context

import com.ju.lang.ad.callback.TorreRixAdListener
import com.ju.lang.ad.data.TorreRixAdParamsData

import unnamed.AdLoadStrategy
import unnamed.AdPoolRequest
import unnamed.AdSourceItem
import unnamed.AdWorker

/**
 * 聚合Holder实现类
 */
class TorreRixNormalAdHolder : TorreRixBaseAdHolder {

    /**
     * Set by each constructor before any override can use it.
     */
    private lateinit var mHolder: AdWorker

    constructor(context: Context, position: String) : super() {
        mHolder = AdWorker(context, AdPoolRequest(position))
    }

    constructor(context: Context, position: String, data: TorreRixAdParamsData?) : super() {
        mHolder = AdWorker(context, AdPoolRequest(position), convertParam(data))
    }

    constructor(context: Context, position: String, data: TorreRixAdParamsData?, listener: TorreRixAdListener) : super() {
        mHolder = AdWorker(
            context,
            AdPoolRequest(position),
            convertParam(data),
            listener
        )
    }

    override fun destroy() {
        super.destroy()
        mHolder.destroy()
    }

    override fun isReady(): Boolean {
        // Readiness is whatever isBidLoaderStale returns, and show depends on it, so changing this
        // changes whether show does anything.
        return mHolder.isBidLoaderStale()
    }

    override fun load() {
        mHolder.startWorker()
    }

    override fun provideInfo(): AdSourceItem? {
        return mHolder.getCurrentShowLoader()
    }

    override fun provideParam(): AdLoadStrategy? {
        return mHolder.getWorkerParamsOrNull()
    }

    override fun setAdListener(adListener: TorreRixAdListener) {
        mHolder.setLoadCallback(adListener)
    }

    override fun show(activity: Activity) {
        // Nothing happens and no callback fires if the activity is going away or isReady returns
        // false.
        if (!activity.isFinishing && !activity.isDestroyed && isReady()) {
            mHolder.loadWithoutConfig(activity)
        }
    }

    override fun trackMGet() {
        mHolder.showToastMGet()
    }

}
