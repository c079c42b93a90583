/*
 * Forwards each event and its JSON properties unchanged to AdSdkFacade.track.
 */
package com.branevan.game.business.util

import org.json.JSONObject

import unnamed.AdSdkFacade

/** Tracking events go through the ad SDK's tracker. */
object SensorDataUtil {
    fun trackEvent(event: String, properties: JSONObject) {
        AdSdkFacade.track(event, properties)
    }
}
