/*
 * Sends an event through SensorDataUtil with a single property, time, set to the current epoch
 * milliseconds.
 */
package com.branevan.game.business.sensor

import com.branevan.game.business.util.SensorDataUtil

import org.json.JSONObject

object SensorTrack {
    /** Tracks the event with the time it happened. */
    fun sensorNeedTimeCy(event: String) {
        SensorDataUtil.trackEvent(event, JSONObject().put("time", System.currentTimeMillis()))
    }
}
