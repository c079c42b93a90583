/*
 * Each call passes the context to NotificationUtils.isEnabled and returns its answer uncached.
 */
package com.branevan.game.utils.util

import android.content.Context

import unnamed.NotificationUtils

/** Whether the app may post notifications: the ad SDK's NotificationUtils. */
object NotificationUtil {
    fun isNotificationEnable(context: Context): Boolean = NotificationUtils.isEnabled(context)
}
