/*
 * Base adapter for ad callbacks: every method is an empty hook except onSuccess, which funnels
 * into onAllAdComplete.
 */
package com.branevan.game.business.ad

/**
 * An AdCallback whose methods do nothing, for callers that override only some. A splash ad that
 * closes, or is watched through, completes all its ads; the high-price splash that follows it
 * reports through onHighAdSuccess and onHighAdFail.
 */
open class BusinessAdCallbackImpl : BusinessAdLoader.AdCallback {

    /**
     * The eCPM and the other arguments are dropped here, so a subclass that needs them overrides
     * onSuccess itself.
     */
    override fun onSuccess(ecpm: Int?, dupStatus: Boolean?, adType: Int?, adRes: String?) {
        onAllAdComplete()
    }

    override fun onFail() {
    }

    override fun onShow(ecpm: Int?) {
    }

    open fun onAllAdComplete() {
    }

    open fun onHighAdFail() {
    }

    open fun onHighAdSuccess(value: Int?, success: Boolean?, extra: Int?, info: String?) {
    }
}
