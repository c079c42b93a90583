/*
 * Helpers that move images between Bitmap, Base64, cache files, content URIs and video frames.
 * uriToBitmap decodes in two passes: it reads only the bounds first, so calculateInSampleSize can
 * pick a power-of-two downsampling for a 1024x1024 target, then decodes and passes the result
 * through a JPEG round trip in compressBitmap. bitmapToUri writes a JPEG into the cache directory
 * and exposes it through a FileProvider whose authority is the package name plus ".fileprovider".
 * The URI, thumbnail and compression helpers catch exceptions and return null, or the input
 * bitmap.
 */
package com.torrerix.component.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Base64
import android.util.Log
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

internal object BitmapUtil {

    /**
     * NO_WRAP keeps the encoded output on a single line, and the string then passes through
     * removeEscapeChars before it is returned.
     */
    fun bitmapToCleanBase64(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, // 默认使用JPEG
        quality: Int = 90
    ): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(format, quality, byteArrayOutputStream)
        val base64String = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP)
        
        // 移除转义字符
        return removeEscapeChars(base64String)
    }

    /**
     * Doubles the factor while both halved sides, divided by it, still reach the request; e.g.
     * 4000x3000 against 1024x1024 gives halves 2000x1500, then 1500/1 passes and 1500/2 = 750
     * fails, so the result is 2. An image within the request on both sides gets 1.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        // Raw height and width of image
        val height: Int = options.outHeight
        val width: Int = options.outWidth
        var inSampleSize = 1

        if (height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }
    
    /**
     * Encodes to JPEG at the given quality and decodes the bytes back, so the result keeps the
     * pixel size but carries JPEG loss and no alpha; any exception returns the input bitmap
     * unchanged.
     */
    private fun compressBitmap(bitmap: Bitmap, quality: Int): Bitmap {
        return try {
            val outputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            val byteArray = outputStream.toByteArray()
            BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        } catch (e: Exception) {
            e.printStackTrace()
            bitmap
        }
    }

    /**
     * Each pattern is a literal backslash sequence, such as a backslash followed by n, not a
     * control character; the double-backslash pass runs last, after the quote pass.
     */
    private fun removeEscapeChars(base64: String): String {
        return base64
            .replace("\\n", "")      // 移除 \n
            .replace("\\t", "")      // 移除 \t
            .replace("\\\"", "\"")   // 处理 \"
            .replace("\\\\", "\\")   // 处理 \\
    }

    /**
     * 将Bitmap转换为Uri
     * @param context 上下文
     * @param bitmap 要转换的Bitmap
     * @return Uri 或 null（如果失败）
     */
    fun bitmapToUri(context: Context, bitmap: Bitmap): Uri? {
        // The millisecond timestamp gives each call its own cache file name; the files are not
        // deleted by this method.
        return try {
            // 创建临时文件
            val file = File(context.cacheDir, "temp_image_${System.currentTimeMillis()}.jpg")
            
            // 将Bitmap写入文件
            file.outputStream().use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
            }
            
            // 获取文件的Uri
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                file
            )
        } catch (e: Exception) {
            Log.e("BitmapToUri", "Error: ${e.message}")
            null
        }
    }

    /**
     * Ignores the source width: the result is always 360 pixels wide, even if that means scaling a
     * smaller image up, and the height follows the aspect ratio, truncated to an int.
     */
    fun createBitmap(bitMap: Bitmap): Bitmap {
        // 计算新的尺寸
        val width = 360
        // Width is fixed at 360 and height = 360 * height / width, so 1080x1920 gives 360x640.
        val height = (width * (bitMap.height.toFloat() / bitMap.width)).toInt()
        
        // 创建缩放后的Bitmap
        return Bitmap.createScaledBitmap(bitMap, width, height, true)
    }

    @Throws(IOException::class)
    fun getVideoThumbnail(videoPath: String?): Bitmap? {
        if (videoPath.isNullOrEmpty()) return null
        
        // The retriever is released in finally on both the success path and the failure path.
        val retriever = MediaMetadataRetriever()
        return try {
            // On Q and later the file is opened as a read-only descriptor, which is closed
            // straight after setDataSource; older versions pass the path string directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val pfd = ParcelFileDescriptor.open(
                    File(videoPath),
                    ParcelFileDescriptor.MODE_READ_ONLY
                )
                retriever.setDataSource(pfd.fileDescriptor)
                pfd.close()
            } else {
                retriever.setDataSource(videoPath)
            }
            
            // 获取视频第一帧
            val bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST)
            // OPTION_CLOSEST asks for the frame nearest to time 0, and the retriever may still
            // return null.
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Thumbnail", "获取缩略图失败: ${e.message}")
            null
        } finally {
            retriever.release()
        }
    }

    fun uriToBitmap(context: Context, stringUri: String): Bitmap? {
        // A malformed or unreadable URI, or any decode error, is caught and turned into null.
        return try {
            val uri = Uri.parse(stringUri)
            val inputStream = context.contentResolver.openInputStream(uri)
            
            // 配置BitmapFactory选项
            val options = BitmapFactory.Options().apply {
                // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
                // allocates no pixels.
                inJustDecodeBounds = true
            }
            
            // 首先只获取图片尺寸
            BitmapFactory.decodeStream(inputStream, null, options)
            inputStream?.close()
            
            // 计算合适的采样率
            val sampleSize = calculateInSampleSize(options, 1024, 1024)
            
            // 使用采样率解码实际图片
            options.apply {
                inSampleSize = sampleSize
                inJustDecodeBounds = false
            }
            
            // The first stream was consumed by the bounds pass, so the URI is opened again for the
            // real decode with the sample size applied.
            val newInputStream = context.contentResolver.openInputStream(uri)
            val bitmap = BitmapFactory.decodeStream(newInputStream, null, options)
            newInputStream?.close()
            
            // 压缩Bitmap
            bitmap?.let { compressBitmap(it, 80) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
