/*
 * Helpers that load a JSON asset into a typed object through Gson and build label strings and
 * bold-prefixed text for display. Each method is independent and keeps no state.
 */
package com.torrerix.component.util

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.InputStreamReader

object LoadUtils {
    /**
     * Opens the named asset, reads it fully as text and lets Gson map it to clazz. use closes the
     * reader even if reading throws, and a missing asset makes open throw before any parsing
     * happens.
     */
    fun <T> loadJSONFromAsset(context: Context, fileName: String, clazz: Class<T>): T {
        val inputStream = context.assets.open(fileName)
        val bufferedReader = BufferedReader(InputStreamReader(inputStream))
        val json = bufferedReader.use(BufferedReader::readText)
        return Gson().fromJson(json, TypeToken.get(clazz).type)
    }

    fun combine(str: String): String {
        return themeFormat("成语释义") + " : "
    }

    fun combine2(str: String): String {
        return themeFormat("成语出处") + " : "
    }

    fun combine3(str: String): String {
        return themeFormat("成语例子") + " : "
    }

    fun themeFormat(str: String): String {
        return "【" + str + "】"
    }

    fun contentFormat(str: String): String {
        return "成语释义：$str"
    }

    fun BlodText(str: String, str0: String): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()//实例化SpannableStringBuilder对象
        spannableStringBuilder.append(str0)//向SpannableStringBuilder对象中添加内容
        val length = spannableStringBuilder.length
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the bold span from growing. As a result only str0 is
        // bold, and str, appended next, stays in normal weight.
        spannableStringBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            0/*开始处*/,
            length,/*结束处*/
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )//最后一个参数指定span边界的包含方式
        spannableStringBuilder.append(str)
        return spannableStringBuilder
    }
}
