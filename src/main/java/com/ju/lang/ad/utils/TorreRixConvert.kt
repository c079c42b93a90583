/*
 * Forwards MD5 hashing to Convert and encryption to AesDecryptor under one object.
 */
package com.ju.lang.ad.utils

import com.talratra.guang.convert.Convert
import unnamed.AesDecryptor

object TorreRixConvert {

    fun getMD5(shaText: String): String {
        return Convert.getMD5(shaText)
    }

    // 加密函数
    @Throws(Exception::class)
    fun encrypt(content: String): String {
        return AesDecryptor.encrypt(content)
    }
}
