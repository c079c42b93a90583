/*
 * Reads and writes the test values in the KVUtil store of GameBusinessSdk.application; writes are
 * applied asynchronously, and reads see them at once.
 */
package com.branevan.game.business.util

import com.branevan.game.business.api.GameBusinessSdk
import com.branevan.game.utils.util.KVUtil

/** Test values of debug builds, kept in KV: a fixed eCPM, and whether the withdraw tool shows. */
object TestDataUtil {
    private const val KEY_ECPM = "test_ecpm"
    private const val KEY_WITHDRAW_TOOL = "test_withdraw_tool"

    private fun kv() = KVUtil.getInstance(GameBusinessSdk.application)

    /**
     * Gives 0 when no test eCPM was ever written.
     */
    fun getEcpm(): Int = kv().getInt(KEY_ECPM, 0)

    fun writeEcpm(ecpm: Int) = kv().putInt(KEY_ECPM, ecpm)

    /**
     * Stays true until a write turns it off.
     */
    fun isWithdrawToolOpen(): Boolean = kv().getBoolean(KEY_WITHDRAW_TOOL, true)

    fun writeWithdrawTool(open: Boolean) = kv().putBoolean(KEY_WITHDRAW_TOOL, open)
}
