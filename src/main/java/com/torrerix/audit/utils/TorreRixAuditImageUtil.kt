/*
 * Turns a base64 image string sent from a page into a Bitmap and saves it as a PNG in the shared
 * Pictures collection. saveBitmap chooses the path by API level. Below Q it writes a file straight
 * into the public Pictures directory and then asks the media scanner to index it. From Q on it
 * inserts a pending MediaStore row, streams the PNG into it, and then clears the pending flag. On
 * pre-Q devices, callers check requestSaveImagePermission first; it returns false while the
 * permission prompt is still open.
 */
package com.torrerix.audit.utils

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Base64
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.torrerix.audit.TorreRixAuditSdk
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 图片相关工具类
 */
object TorreRixAuditImageUtil {

    private fun saveImageToGallery(context: Context, bmp: Bitmap): Boolean { // 首先保存图片
        val parentFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (!parentFile.exists()) {
            parentFile.mkdir()
        }
        val fileName = System.currentTimeMillis().toString() + ".png"
        val file = File(parentFile, fileName)
        try {
            val fos = FileOutputStream(file)
            // PNG is lossless, so the quality value of 100 is ignored. The compress result is kept
            // and returned, but the scan broadcast below still runs either way.
            val success = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            fos.close()
            // 最后通知图库更新
            val uri = Uri.fromFile(file)
            // The scan broadcast lets gallery apps see the new file without waiting for a rescan.
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            return success
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    private fun saveImageToGalleryQ(context: Context, bmp: Bitmap): Boolean {
        //设置保存参数到ContentValues中
        val currentTimeMillis = System.currentTimeMillis()
        val fileName = currentTimeMillis.toString() + ".png"
        val contentValues = ContentValues()
        // 设置文件名
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        // 设置文件路径
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        // MediaStore dates are in seconds, so the millisecond clock is divided by 1000.
        contentValues.put(MediaStore.Images.Media.DATE_ADDED, currentTimeMillis / 1000)
        contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, currentTimeMillis / 1000)
        // The pending row gets an expiry one day ahead. For example, a start time of T ms gives (T
        // + 86400000) / 1000 seconds.
        contentValues.put(MediaStore.Images.Media.DATE_EXPIRES, (currentTimeMillis + DateUtils.DAY_IN_MILLIS) / 1000)
        // IS_PENDING = 1 keeps the row hidden from other apps until the write is finished.
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 1)
        val contentResolver = context.contentResolver
        // insert can return null; the uri!! below then throws inside the try, and the catch
        // handles it.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        try {
            // 若生成了uri，则表示该文件添加成功 使用流将内容写到该uri中即可
            val outputStream = contentResolver.openOutputStream(uri!!)
            // use closes the stream even if compress throws. A false result skips the update, so
            // the row stays pending.
            if (!outputStream.use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }) {
                return false
            }
            //完成了写入
            contentValues.clear()
            // After clear(), the update changes only these two columns: it publishes the row and
            // removes its expiry.
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
            contentValues.putNull(MediaStore.Images.Media.DATE_EXPIRES)
            contentResolver.update(uri, contentValues, null, null)
            return true
        } catch (e: Exception) {
            // The row is deleted only on R and later, and only when the insert produced a uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 失败的话，删除图片
                uri?.let { contentResolver.delete(it, null, null) }
            }
            return false
        }
    }


    /**
     * Expects a data-URL-shaped string and decodes only the text after the first comma. For
     * example, "data:image/png;base64,AAAA" decodes "AAAA". With no comma, or nothing after the
     * comma, it returns null.
     */
    fun base64ToBitmap(base64: String?): Bitmap? {
        if (TextUtils.isEmpty(base64)) {
            return null
        } else {
            val items: List<String> =
                base64!!.split(",")
            if (items.size > 1 && items[1].isNotEmpty()) {
                val bytes = Base64.decode(items[1], 0)
                // This yields null when the bytes are not a decodable image.
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } else {
                return null
            }
        }
    }


    fun requestSaveImagePermission(): Boolean {
        // With no current activity, it reports success without checking any permission.
        val activity = TorreRixAuditSdk.instance.activity ?: return true

        // From API 29 the image goes through MediaStore, which needs no storage permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The prompt is asynchronous and its answer is not awaited here. Returning false
            // cancels this save, so the page has to call again after the user grants access.
            ActivityCompat.requestPermissions(
                activity, arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 5000
            )
            return false
        }
        return true
    }


    /**
     * A null context or bitmap fails with false before any storage work.
     */
    fun saveBitmap(context: Context?, bitmap: Bitmap?): Boolean {
        return if (context != null && bitmap != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                saveImageToGallery(context, bitmap)
            } else {
                saveImageToGalleryQ(context, bitmap)
            }
        } else false

    }

}
