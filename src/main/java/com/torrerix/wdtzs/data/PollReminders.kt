/*
 * Sends at most one expiry notification per stock item per day for items expiring within seven
 * days, and only during a poll that lands in the 9:00 minute with reminders enabled and permission
 * granted; a settings key records each one sent.
 */
package com.torrerix.wdtzs.data

import android.content.Context

import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 每日 9:00 触发一次调料到期提醒。 */
suspend fun WdtzsRepository.pollReminders(context: Context): Unit = withContext(Dispatchers.IO) {
    // settings 尚未初始化时跳过
    val settings = try {
        WdtzsRepository.settings
    } catch (e: UninitializedPropertyAccessException) {
        return@withContext
    }
    if (!settings.expiryReminderEnabled) return@withContext
    if (!WdtzsNotificationHelper.hasPermission(context)) return@withContext
    val now = Calendar.getInstance()
    // A poll at 9:01 or later sends nothing that day.
    if (now.get(Calendar.HOUR_OF_DAY) != 9 || now.get(Calendar.MINUTE) != 0) return@withContext
    // Year and day of year are joined with no separator to give a per-day key.
    val todayKey = "${now.get(Calendar.YEAR)}${now.get(Calendar.DAY_OF_YEAR)}"
    val expiring: List<WdtzsSeasoningStockEntity> = WdtzsRepository.expiringWithin(7)
    for (stock in expiring) {
        val expiryKey = stock.expiryDateEpoch?.let { epoch ->
            val cal = Calendar.getInstance()
            cal.timeInMillis = epoch
            "${cal.get(Calendar.YEAR)}${cal.get(Calendar.DAY_OF_YEAR)}"
        } ?: "unknown"
        // The expiry day is part of the key, so changing an item's expiry date lets it be reminded
        // again that day.
        val key = "expiry_${stock.id}_${expiryKey}_${todayKey}_0900"
        if (!WdtzsRepository.settings.wasNotified(key)) {
            WdtzsNotificationHelper.showReminder(
                context,
                "\u8c03\u6599\u4e34\u671f\u63d0\u9192",
                "\u300c${stock.name}\u300d\u5373\u5c06\u5230\u671f\uff0c\u8bf7\u5c3d\u5feb\u4f7f\u7528\u6216\u66f4\u65b0\u5e93\u5b58\u3002"
            )
            WdtzsRepository.settings.markNotified(key)
        }
    }
}
