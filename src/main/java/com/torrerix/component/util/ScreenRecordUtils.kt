/*
 * Records the screen and microphone to an MP4 in app-private storage, using a MediaProjection that
 * renders into a MediaRecorder surface. All state lives in this singleton. Callers store
 * resultCode and data from the screen-capture consent, then call startRecording, later call
 * stopRecording, and read the output path through getSaveFilePath.
 */
package com.torrerix.component.util

import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.util.Log
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ScreenRecordUtils {
    private var mediaProjectionManager: MediaProjectionManager? = null
    private var mediaProjection: MediaProjection? = null
    private var mediaRecorder: MediaRecorder? = null
    var resultCode: Int = 0
    var data: Intent? = null
    private var isRecording = false
    private var filePth: String= ""
    fun getSaveFilePath(): String {
        return filePth;
    }
    var timeMillions : String = ""
        private set
    /**
     * Builds the file name from the local time stamp, which is also kept in timeMillions, and
     * creates the screenVideo folder under filesDir when it is absent.
     */
    private fun createFile(activity: Context): File {
        val timeStamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        timeMillions = timeStamp
        val fileName = "VID_$timeStamp.mp4"
        val root = File(activity.filesDir, "screenVideo")
        if (!root.exists()) {
            root.mkdir()
        }
        return File(root, fileName)
    }

    fun startRecording(context: Context) {
        try {
            val manager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            mediaProjectionManager = manager
            // data must already be set. If it is null this line throws, and the catch below
            // handles only IOException.
            mediaProjection = manager.getMediaProjection(resultCode, data!!)

            // Setter order follows MediaRecorder's required sequence: sources, then output format,
            // then encoders and video settings, then the output file and prepare. The bit rate is
            // 512 × 1000 = 512,000 bits per second.
            mediaRecorder = MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setVideoSource(MediaRecorder.VideoSource.SURFACE)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                setVideoSize(1280, 720)
                setVideoFrameRate(30)
                setVideoEncodingBitRate(512 * 1000)
                val file= createFile(context)
                filePth = file.absolutePath
                setOutputFile(file.absolutePath)
                prepare()
            }
            mediaRecorder?.start()
            // The virtual display matches the 1280×720 video size and renders into the recorder's
            // input surface, which exists only after prepare.
            mediaProjection?.createVirtualDisplay(
                "ScreenCapture",
                1280,
                720,
                context.resources.displayMetrics.densityDpi,
                0,
                mediaRecorder?.surface,
                null,
                null
            )
            isRecording = true
        } catch (e: IOException) {
            Log.e("ScreenRecorder", "录制错误: ${e.message}")
        }
    }

    fun stopRecording() {
        isRecording = false
        mediaRecorder?.stop()
        mediaRecorder?.reset()
        mediaProjection?.stop()
    }
}
