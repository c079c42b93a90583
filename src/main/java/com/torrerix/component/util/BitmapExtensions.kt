/*
 * Extension functions that encode a Bitmap as a Base64 string. Each one compresses the image into
 * an in-memory byte stream in the chosen format and quality, then Base64-encodes the bytes with
 * the given flags. The JPEG and scaled variants both end in toBase64String. The scaled variant
 * first shrinks an oversized bitmap to fit inside a bounding box.
 */
package com.torrerix.component.util

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * 将Bitmap转换为JPEG格式的Base64字符串
 */
fun Bitmap.toBase64JpegString(quality: Int = 80, flags: Int = Base64.DEFAULT): String {
    return toBase64String(Bitmap.CompressFormat.JPEG, quality, flags)
}

/**
 * 将Bitmap转换为指定格式的Base64字符串
 */
fun Bitmap.toBase64String(
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
    quality: Int = 100,
    flags: Int = Base64.DEFAULT
): String {
    // use closes the byte stream once the encoded string has been produced.
    return ByteArrayOutputStream().use { byteArrayOutputStream ->
        this.compress(format, quality, byteArrayOutputStream)
        val base64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), flags)
        base64
    }
}

/**
 * 将Bitmap转换为指定最大尺寸内的Base64字符串（保持宽高比）
 */
fun Bitmap.toScaledBase64String(
    maxWidth: Int = 1024,
    maxHeight: Int = 1024,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.WEBP,
    quality: Int = 80,
    flags: Int = Base64.DEFAULT
): String {
    val scaledBitmap = if (this.width <= maxWidth && this.height <= maxHeight) {
        this // 尺寸在限制内，直接使用
    } else {
        // 计算缩放比例
        val scale = minOf(
            maxWidth.toFloat() / this.width,
            maxHeight.toFloat() / this.height
        )

        // The smaller ratio is used so both sides fit, and the sizes are truncated; e.g. 2048x1536
        // with 1024 limits gives scale min(0.5, 0.667) = 0.5, so the result is 1024x768.
        val newWidth = (this.width * scale).toInt()
        val newHeight = (this.height * scale).toInt()

        Bitmap.createScaledBitmap(this, newWidth, newHeight, true)
    }

    // The finally block frees a temporary scaled copy even when encoding throws, and the receiver
    // itself is never recycled here.
    return try {
        scaledBitmap.toBase64String(format, quality, flags)
    } finally {
        // 释放临时缩放的bitmap（如果不是原始的）
        if (scaledBitmap != this) {
            scaledBitmap.recycle()
        }
    }
}
