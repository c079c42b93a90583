/*
 * Decides whether the content behind a URI is UTF-8 and reads it as text. isUtf8 wraps the stream
 * in a BufferedInputStream, checks for the EF BB BF byte-order mark, then scans a sample of up to
 * 8192 bytes, testing each multi-byte lead byte against its continuation bytes. Both checks mark
 * and reset the stream, so each one starts at byte 0. readAsUtf8 calls isUtf8, which consumes one
 * stream, then opens the URI again, skips the three BOM bytes if they are present and decodes the
 * rest.
 */
package com.torrerix.component.util

import android.content.ContentResolver
import android.net.Uri
import java.io.BufferedInputStream
import java.io.IOException
import java.nio.charset.StandardCharsets

object CharsetUtils {
    
    /**
     * 检查是否包含UTF-8 BOM
     */
    private fun checkUtf8Bom(stream: BufferedInputStream): Boolean {
        // Reset goes back to the mark after the three bytes are read, so the content scan that
        // follows still sees the BOM bytes.
        stream.mark(3)
        return try {
            val bom = ByteArray(3)
            // A stream shorter than three bytes leaves zeros in the array, which fail the
            // comparison.
            stream.read(bom)
            bom[0] == 0xEF.toByte() && bom[1] == 0xBB.toByte() && bom[2] == 0xBF.toByte()
        } finally {
            stream.reset()
        }
    }
    
    /**
     * 验证内容是否为有效的UTF-8
     */
    private fun validateUtf8Content(stream: BufferedInputStream): Pair<Boolean, Int> {
        stream.mark(8192)
        val buffer = ByteArray(8192)
        stream.read(buffer)
        stream.reset()
        var validChars = 0
        var totalChars = 0
        var i = 0
        
        while (i < buffer.size) {
            // A byte with the top bit clear is ASCII and counts as one character.
            if (buffer[i].toInt() and 0x80 == 0) {
                // ASCII字符
                validChars++
                totalChars++
                i++
            } else {
                // 多字节UTF-8字符
                val (isValid, bytesToSkip) = validateUtf8MultiByte(buffer, i)
                // A single invalid sequence rejects the whole sample with confidence 0.
                if (!isValid) return Pair(false, 0)
                validChars++
                totalChars++
                i += bytesToSkip
            }
        }
        
        // validChars and totalChars always rise together, so a sample that reaches this point with
        // any characters scores 100.
        val confidence = if (totalChars > 0) (validChars * 100) / totalChars else 0
        return Pair(true, confidence)
    }
    
    /**
     * 验证UTF-8多字节字符
     */
    private fun validateUtf8MultiByte(buffer: ByteArray, startIndex: Int): Pair<Boolean, Int> {
        // The lead byte sets the length: 110xxxxx means two bytes, 1110xxxx three and 11110xxx
        // four, and each continuation byte must be 10xxxxxx; e.g. E4 B8 AD passes as three bytes.
        // Stray continuation bytes 0x80-0xBF and leads above 0xF7 fall to else and fail.
        val firstByte = buffer[startIndex].toInt() and 0xFF
        return when {
            firstByte in 0xC0..0xDF -> { // 2字节
                // A sequence cut off by the end of the buffer is accepted, since the sample may end mid-character.
                if (startIndex + 1 >= buffer.size) return Pair(true, buffer.size - startIndex)
                val secondByte = buffer[startIndex + 1].toInt() and 0xFF
                Pair(secondByte in 0x80..0xBF, 2)
            }
            firstByte in 0xE0..0xEF -> { // 3字节
                // Returning the remaining byte count moves the caller's index to the buffer end,
                // which stops its loop.
                if (startIndex + 2 >= buffer.size) return Pair(true, buffer.size - startIndex)
                val secondByte = buffer[startIndex + 1].toInt() and 0xFF
                val thirdByte = buffer[startIndex + 2].toInt() and 0xFF
                Pair(
                    secondByte in 0x80..0xBF && thirdByte in 0x80..0xBF,
                    3
                )
            }
            firstByte in 0xF0..0xF7 -> { // 4字节
                if (startIndex + 3 >= buffer.size) return Pair(true, buffer.size - startIndex)
                val secondByte = buffer[startIndex + 1].toInt() and 0xFF
                val thirdByte = buffer[startIndex + 2].toInt() and 0xFF
                val fourthByte = buffer[startIndex + 3].toInt() and 0xFF
                Pair(
                    secondByte in 0x80..0xBF && thirdByte in 0x80..0xBF && fourthByte in 0x80..0xBF,
                    4
                )
            }
            else -> Pair(false, 1)
        }
    }
    
    /**
     * 检查文件是否是UTF-8编码
     * @param contentResolver ContentResolver用于打开文件
     * @param uri 文件URI
     * @return Triple<是否UTF-8, 是否包含BOM, 可信度(0-100)
     */
    fun isUtf8(contentResolver: ContentResolver, uri: Uri): Triple<Boolean, Boolean, Int> {
        // If openInputStream yields null, the result falls through to (false, false, 0).
        return contentResolver.openInputStream(uri)?.use { inputStream ->
            BufferedInputStream(inputStream).use { stream ->
                val hasBom = checkUtf8Bom(stream)
                val (isValid, confidence) = validateUtf8Content(stream)
                
                // A BOM alone decides the verdict and forces confidence to 100; without a BOM, a
                // valid sample must score above 70.
                Triple(
                    hasBom || (isValid && confidence > 70), // 假设70以上可信度认为是UTF-8
                    hasBom,
                    if (hasBom) 100 else confidence
                )
            }
        } ?: Triple(false, false, 0)
    }
    
    /**
     * 以UTF-8编码读取文件内容
     * @param contentResolver ContentResolver用于打开文件
     * @param uri 文件URI
     * @return 文件内容字符串
     * @throws IOException 如果文件读取失败
     */
    @Throws(IOException::class)
    fun readAsUtf8(contentResolver: ContentResolver, uri: Uri): String {
        // isUtf8 closes the stream it opened, so the content is opened a second time below.
        val (isUtf8, hasBom, _) = isUtf8(contentResolver, uri)
        if (!isUtf8) {
            throw IOException("文件不是有效的UTF-8编码")
        }
        
        return contentResolver.openInputStream(uri)?.use { inputStream ->
            BufferedInputStream(inputStream).use { stream ->
                // 如果存在BOM，跳过它
                if (hasBom) {
                    // Skipping the three BOM bytes keeps the U+FEFF character out of the returned
                    // text.
                    stream.skip(3)
                }
                stream.bufferedReader(StandardCharsets.UTF_8).use { reader ->
                    reader.readText()
                }
            }
        } ?: throw IOException("无法打开文件")
    }
}
