/*
 * Follows each download task from enqueue to install through two maps. downloadApp records the
 * task under its DownloadManager id and under its package name. The receiver's completion branch
 * clears the first entry, checks the status and opens the installer, and its package-added branch
 * clears the second entry and reports the install. One manager serves the process and listens for
 * both broadcasts on the application context from the moment it is created.
 */
package com.branevan.game.business.download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri

import androidx.core.content.ContextCompat

/**
 * Downloads the apps of a game's download tasks through the system DownloadManager, opens the
 * installer when a file is complete and reports the task's download and install.
 */
class DownloadAppManager private constructor(private val context: Context) {

    private var callback: DownLoadAppCallback? = null

    /** Task id to DownloadManager id, while downloading. */
    private val downloads = LinkedHashMap<Int, Long>()

    /** Package name to task id, from download until install. */
    private val installs = LinkedHashMap<String, Int>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                // Broadcasts for downloads this manager did not enqueue, or for ids already
                // handled, find no task and are ignored.
                val taskId = downloads.entries.firstOrNull { it.value == id }?.key ?: return
                downloads.remove(taskId)
                // A failed or missing download also drops the task's package entry, so a later
                // install of that package reports nothing, and neither callback is called.
                if (!isDownloadSuccessful(id)) {
                    installs.values.remove(taskId)
                    return
                }
                callback?.downloadComplete(taskId)
                // downloadComplete is reported before the installer opens, and it is reported even
                // when no file URI is found.
                install(id)
            } else if (intent.action == Intent.ACTION_PACKAGE_ADDED) {
                // The schemeSpecificPart of a package: URI is the package name, the same key that
                // downloadApp stored.
                val taskId = installs.remove(intent.data?.schemeSpecificPart) ?: return
                callback?.installComplete(taskId)
            }
        }
    }

    init {
        ContextCompat.registerReceiver(context, receiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
        ContextCompat.registerReceiver(context, receiver,
            IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply { addDataScheme("package") },
            ContextCompat.RECEIVER_EXPORTED)
    }

    fun isAppDownloading(taskId: Int): Boolean = downloads.containsKey(taskId)

    fun downloadApp(taskId: Int, packageName: String, appName: String, title: String, url: String) {
        // A repeat call while the task is still in downloads enqueues nothing and keeps the
        // earlier package entry.
        if (isAppDownloading(taskId)) return
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(title)
            .setDescription(appName)
            .setMimeType(APK_TYPE)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloads[taskId] = manager.enqueue(request)
        // Kept by package name because the package-added broadcast carries only the name; a second
        // task for the same package replaces the first task's entry.
        installs[packageName] = taskId
    }

    private fun install(downloadId: Long) {
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = manager.getUriForDownloadedFile(downloadId) ?: return
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, APK_TYPE)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // FLAG_ACTIVITY_NEW_TASK is needed because context is the application context, not an
        // activity.
        context.startActivity(intent)
    }

    private fun isDownloadSuccessful(downloadId: Long): Boolean {
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.query(DownloadManager.Query().setFilterById(downloadId))?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                // A status column missing from the cursor counts as failure, and so do a null
                // cursor and a cursor with no row for the id.
                return index >= 0 && cursor.getInt(index) == DownloadManager.STATUS_SUCCESSFUL
            }
        }
        return false
    }

    companion object {
        private const val APK_TYPE = "application/vnd.android.package-archive"

        private var instance: DownloadAppManager? = null

        /** One manager for the app; a callback given here replaces the previous one. */
        @JvmStatic
        @JvmOverloads
        fun getInstance(context: Context, callback: DownLoadAppCallback? = null): DownloadAppManager? {
            // The context of the first call fixes the manager, and later contexts are ignored; the
            // result is never null despite the nullable type.
            val manager = instance ?: DownloadAppManager(context.applicationContext).also { instance = it }
            if (callback != null) manager.callback = callback
            return manager
        }
    }
}
