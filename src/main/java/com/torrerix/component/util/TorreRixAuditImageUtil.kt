/*
 * Turns images into gallery entries. A Base64 data string becomes a Bitmap, or a View or the full
 * scrolled content of a ScrollView is drawn onto a Bitmap, which saveBitmap then writes to the
 * shared Pictures collection. saveBitmap picks the storage route by API level: below Android 10 it
 * writes a file and broadcasts a media scan, and from Android 10 on it inserts a pending
 * MediaStore row. No state is kept between calls.
 */
package com.torrerix.component.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.ScrollView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object TorreRixAuditImageUtil {
    /**
     * 将Base64编码的字符串转换为Bitmap对象
     *
     * @param baseString Base64编码的字符串
     * @return 转换后的Bitmap对象，如果转换失败则返回null
     */
    fun base64ToBitmap(baseString: String?): Bitmap? {
        if (baseString.isNullOrEmpty()) {
            return null
        }

        // Only the part after the first comma is decoded, as in a data URI such as
        // "data:image/png;base64,AAAA" → "AAAA". A string with no comma returns null.
        val split = baseString.split(",")
        if (split.size <= 1) {
            return null
        }

        val imgString = split[1]
        if (imgString.isEmpty()) {
            return null
        }

        val byteArr = Base64.decode(imgString, Base64.DEFAULT)
        // BitmapFactory returns null when the bytes are not a decodable image, and that null
        // becomes this method's result.
        return BitmapFactory.decodeByteArray(byteArr, 0, byteArr.size)
    }

    /**
     * 保存Bitmap到相册
     *
     * @param context 上下文，为 null 时返回false
     * @param bitmap 待保存的Bitmap对象，为 null 时返回false
     * @return 保存成功返回true，保存失败返回false
     */
    fun saveBitmap(context: Context?, bitmap: Bitmap?): Boolean {
        return if (context == null || bitmap == null) {
            false
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            saveImageToGallery(context, bitmap)
        } else {
            saveImageToGalleryQ(context, bitmap)
        }
    }

    /**
     * 将ScrollView滚动内容保存至相册
     *
     * @param context 上下文
     * @param scrollView 要保存的ScrollView对象，不能为 null
     * @return 是否保存成功
     */
    fun saveScrollViewToGallery(context: Context, scrollView: ScrollView): Boolean {
        // 计算ScrollView内容的实际高度
        val scrollViewContentHeight = getScrollViewContentHeight(scrollView)
        
        // 创建与ScrollView等宽、内容实际高度的Bitmap
        val bitmap = Bitmap.createBitmap(
            scrollView.width,
            scrollViewContentHeight,
            Bitmap.Config.ARGB_8888
        )
        
        // 创建Canvas并绘制ScrollView内容
        val canvas = Canvas(bitmap)
        // The whole content is drawn rather than just the visible window. At 4 bytes per pixel in
        // ARGB_8888, a 1080 × 3032 bitmap takes about 13.1 MB.
        drawScrollViewContent(scrollView, canvas, scrollViewContentHeight)
        
        // 保存到相册
        return saveBitmap(context, bitmap)
    }

    fun saveViewToGallery(context: Context, view: View) {
        // Captures the view at its laid-out size only, so content scrolled out of view is not
        // included. The save result is not passed back to the caller.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        
        saveBitmap(context, bitmap);
    }
    
    /**
     * 获取ScrollView内容的实际高度
     *
     * @param scrollView ScrollView对象
     * @return 内容的实际高度
     */
    private fun getScrollViewContentHeight(scrollView: ScrollView): Int {
        // The child's height plus the top and bottom padding gives the full scrollable height,
        // e.g. 3000 + 16 + 16 = 3032. With no child, getChildAt returns null and this throws.
        val child = scrollView.getChildAt(0)
        return child.height + scrollView.paddingTop + scrollView.paddingBottom
    }

    /**
     * 绘制ScrollView的内容到Canvas上
     *
     * @param scrollView ScrollView对象
     * @param canvas Canvas对象
     * @param contentHeight 内容的实际高度
     */
    private fun drawScrollViewContent(scrollView: ScrollView, canvas: Canvas, contentHeight: Int) {
        // 保存当前的滚动位置
        val scrollY = scrollView.scrollY
        // Both offsets are read here and reapplied by scrollTo at the end, so the scroll position
        // is left as it was.
        val scrollX = scrollView.scrollX
        
        // 先绘制背景
        val background = scrollView.background
        // The background is stretched over the full content height, so it covers the whole bitmap
        // behind the child.
        background?.let {
            it.setBounds(0, 0, scrollView.width, contentHeight)
            it.draw(canvas)
        }
        
        // 按子视图位置平移画布并绘制全部内容
        canvas.save()
        // The canvas is shifted to the child's position and the child is drawn whole. Restore
        // pairs with the save above so the shift does not outlive this draw.
        val child = scrollView.getChildAt(0)
        canvas.translate(child.left.toFloat(), child.top.toFloat())
        child.draw(canvas)
        canvas.restore()
        
        // 恢复原来的滚动位置
        scrollView.scrollTo(scrollX, scrollY)
    }

    /**
     * 适用于Android 10以下版本（API < 29）的图片保存方法
     *
     * @param context 上下文
     * @param bmp 待保存的Bitmap对象
     * @return 保存成功返回true，保存失败返回false
     */
    private fun saveImageToGallery(context: Context, bmp: Bitmap): Boolean {
        // 首先保存文件到指定路径
        val rootDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES
        )
        if (!rootDir.exists()) {
            rootDir.mkdir()
        }

        val fileName = "${System.currentTimeMillis()}.png"
        val file = File(rootDir, fileName)
        var out: FileOutputStream? = null
        var result = false

        try {
            out = FileOutputStream(file)
            result = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
            // 通知系统相册刷新
            val uri = Uri.fromFile(File(file.path))
            // The scanner broadcast asks the system to index the new file so it shows up in
            // gallery apps.
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }

        return result
    }

    /**
     * 适用于Android 10及以上版本（API >= 29）的图片保存方法
     *
     * @param context 上下文
     * @param bmp 待保存的Bitmap对象
     * @return 保存成功返回true，保存失败返回false
     */
    private fun saveImageToGalleryQ(context: Context, bmp: Bitmap): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        val fileName = "$currentTimeMillis.png"
        // The row starts with an expiry 24 hours ahead (86,400,000 ms). MediaStore time columns
        // take seconds, hence each division by 1000.
        val insertValues = ContentValues().apply {
            put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
            put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png")
            put(MediaStore.Images.ImageColumns.DATE_ADDED, currentTimeMillis / 1000)
            put(MediaStore.Images.ImageColumns.DATE_MODIFIED, currentTimeMillis / 1000)
            // 设置过期时间为当前时间的 24h 后
            put(MediaStore.Images.ImageColumns.DATE_EXPIRES, (currentTimeMillis + 86400000) / 1000);
            // IS_PENDING = 1 hides the item from other apps while it is written, and a pending
            // item left past DATE_EXPIRES is removed by the system.
            put(MediaStore.Images.ImageColumns.IS_PENDING, 1)
        }

        var result = false
        val contentResolver = context.contentResolver
        val uri = contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            insertValues
        )
        
        try {
            val outputStream = contentResolver.openOutputStream(uri!!)
            result = outputStream!!.use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // When compress fails, the row stays pending and is left to the expiry set above.
            if (!result) {
                return false
            }
            // Clearing first means only these two columns are updated: the item is published and
            // its expiry is removed so it stays.
            insertValues.clear()
            insertValues.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
            insertValues.putNull(MediaStore.Images.ImageColumns.DATE_EXPIRES)
            contentResolver.update(uri, insertValues, null, null)
        } catch (e: Exception) {
            // The inserted row is deleted only on Android 11 and later. On Android 10 a failed
            // save leaves the pending row to expire.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                contentResolver.delete(uri!!, null, null)
            }
            result = false
        }
        
        return result
    }
}
