/*
 * Reports debug mode by asking the game-business SDK on each call.
 */
package com.obraren.game.base.util

import com.branevan.game.business.api.GameBusinessSdk

object EnvUtil {
    /** The ad SDK's debug mode. */
    fun isDebug(): Boolean = GameBusinessSdk.isDebugMode()
}
