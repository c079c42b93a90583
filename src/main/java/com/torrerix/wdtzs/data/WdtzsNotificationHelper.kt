/*
 * Posts local expiry reminders that open the app's launch activity when tapped. showReminder
 * checks the notification permission, creates the reminder channel if needed, and wraps the launch
 * intent in a PendingIntent, passing it through PushAutoTrackHelper before and after creation. It
 * then posts the reminder under an id taken from the object's shared counter.
 */
package com.torrerix.wdtzs.data

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.torrerix.wdtzs.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

@Suppress("unused")
object WdtzsNotificationHelper {
    const val CHANNEL_ID = "wdtzs_reminder"

    /**
     * Each reminder takes a new id, so a later one does not replace an earlier one, and the count
     * starts again at 4000 in each new process.
     */
    private var nextNotificationId = 4000

    fun ensureChannel(context: Context) {
        // Channels exist only from API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (notificationManager.getNotificationChannel(CHANNEL_ID) != null) return

        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(
            CHANNEL_ID,
            "调料临期提醒",
            importance
        ).apply {
            description = "调料保质期临期本地提醒"
        }
        notificationManager.createNotificationChannel(channel)
    }

    fun hasPermission(context: Context): Boolean {
        // Below API 33 the runtime notification permission does not exist, so posting is treated
        // as allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun showReminder(context: Context, title: String, text: String) {
        // Without permission the reminder is dropped silently.
        if (!hasPermission(context)) return
        ensureChannel(context)
        val finalIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // Request code 0 and the same intent give every reminder one shared PendingIntent, which
        // FLAG_UPDATE_CURRENT refreshes in place.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, finalIntent, flags)
        val pi = PendingIntent.getActivity(
            context,
            0,
            finalIntent,
            flags
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(pi, context, 0, finalIntent, flags)
        val notification: Notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.wdtzs_ic_home)
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(pi)
            .setAutoCancel(true)
            .build()
        // The id is incremented before notify runs, so a post that throws SecurityException still
        // uses up its id.
        try {
            NotificationManagerCompat.from(context).notify(nextNotificationId++, notification)
        } catch (_: SecurityException) {
        }
    }
}
