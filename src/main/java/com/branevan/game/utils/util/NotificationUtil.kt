package com.branevan.game.utils.util

import android.content.Context

import androidx.core.app.NotificationManagerCompat

object NotificationUtil {
    fun isNotificationEnable(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
