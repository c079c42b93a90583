/*
 * Serves only as a namespace for AdCallback; the defaulted parameters let Kotlin callers report
 * success or show with no arguments.
 */
package com.branevan.game.business.ad

object BusinessAdLoader {
    /** States of a shown ad: onSuccess once it has been watched through or closed. */
    interface AdCallback {
        fun onSuccess(ecpm: Int? = null, dupStatus: Boolean? = null, adType: Int? = null, adRes: String? = null)

        fun onFail()

        fun onShow(ecpm: Int? = null)
    }
}
