/*
 * Receives a task's two ends: downloadComplete first, then installComplete once the package is
 * added.
 */
package com.branevan.game.business.download

/** A download task's end: its file is downloaded, then its app installed. */
interface DownLoadAppCallback {
    fun downloadComplete(taskId: Int?)

    fun installComplete(taskId: Int?)
}
