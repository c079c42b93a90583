/*
 * Passes a load of a position with no container to BusinessSplashAdLoader, forwarding the optional
 * eCPM callback.
 */
package com.branevan.game.business.ad

import android.app.Activity

/** Preloads a position without a container: the splash loader's load. */
object PreloadAdManager {
    fun load(position: String, activity: Activity, callback: AdEcpmCallback? = null) {
        BusinessSplashAdLoader.load(position, activity, null, callback)
    }
}
