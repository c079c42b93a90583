/*
 * Reads and writes two keys through the game-business SDK's KV store, which it fetches again on
 * every call.
 */
package com.obraren.game.commongamenew.data

import com.branevan.game.business.api.GameBusinessSdk
import com.branevan.game.utils.util.KVUtil

/** The shell's stored settings, in KV. */
object LocalDataManager {
    private const val KEY_NOTIFIED_BAR = "can_show_notified_bar"
    private const val KEY_HEARTBEAT_TIME = "heartbeat_time"

    /**
     * GameBusinessSdk.application must be set before any getter or setter here runs.
     */
    private fun kv() = KVUtil.getInstance(GameBusinessSdk.application)

    /**
     * Returns true when nothing has been stored under the key.
     */
    fun getCanShowNotifiedBar(): Boolean = kv().getBoolean(KEY_NOTIFIED_BAR, true)

    /** The heartbeat intervals in minutes, "first<separator>next"; "" when none is stored. */
    fun getHeartbeatTime(): String = kv().getString(KEY_HEARTBEAT_TIME, "") ?: ""

    fun setHeartbeatTime(value: String) = kv().putString(KEY_HEARTBEAT_TIME, value)
}
