/*
 * Holds the game's switches and the online-time start as process-wide state in one object, read
 * through the is* getters and activityChannel.
 */
package com.branevan.game.business.config

import unnamed.AdSdkFacade

/**
 * The game's switches. The activity channel comes from the ad SDK's config; the ad shield, market
 * audit and splash switches have no source in the SDK's config and are off until the host sets them.
 */
object CommonConfig {

    var advertShield = false

    var marketAudit = false

    var closeSplashAd = false

    /** When the online time of the anti-addiction limit started counting. */
    var onlineStartTime = System.currentTimeMillis()
        private set

    /**
     * Read again on every access, so a config that arrives later changes the value; until one
     * exists the channel is "0".
     */
    val activityChannel: String
        get() = AdSdkFacade.getConfig()?.activityChannel ?: "0"

    fun isAdvertShield(): Boolean = advertShield

    fun isMarketAudit(): Boolean = marketAudit

    fun isCloseSplashAd(): Boolean = closeSplashAd

    fun resetOnlineTime() {
        onlineStartTime = System.currentTimeMillis()
    }
}
