/*
 * Exposes app-wide facts that are read from AdSdkFacade on each access, and wires a debug button
 * to the ad SDK's debug page.
 */
package com.branevan.game.business.api

import android.app.Activity
import android.app.Application
import android.view.View

import com.branevan.game.business.widget.DebugBtn
import com.ju.lang.ad.utils.TorreRixLaunch

import unnamed.AdSdkFacade

/** The game-business SDK's view of the app: what the ad SDK was initialised with. */
object GameBusinessSdk {

    /**
     * This is a getter, not a stored field, so each read asks the facade again.
     */
    val application: Application
        get() = AdSdkFacade.getAppContext()

    /** The app name given to the ad SDK, else the app's label. */
    val appName: String
        get() = AdSdkFacade.getConfig()?.appName
            ?: application.applicationInfo.loadLabel(application.packageManager).toString()

    /**
     * With no config yet, debug mode counts as off.
     */
    fun isDebugMode(): Boolean = AdSdkFacade.getConfig()?.isDebugMode ?: false

    /** In debug mode the button shows and opens the ad SDK's debug page. */
    fun initDebugPage(activity: Activity, debugBtn: DebugBtn?) {
        // A null button is ignored. The click listener is set even when the button ends up hidden.
        debugBtn ?: return
        debugBtn.visibility = if (isDebugMode()) View.VISIBLE else View.GONE
        debugBtn.setOnClickListener { TorreRixLaunch.openDebugPage(activity) }
    }
}
