/*
 * Limits the digits after a decimal separator. It finds the first '.' or ',' in the current text,
 * then refuses a leading dot, a second separator, or an edit past the separator once the fraction
 * is full. Returning "" drops the input, and null keeps it.
 */
package com.page.travel.base.ext

import android.text.InputFilter
import android.text.Spanned

class DecimalDigitsInputFilter(private val decimalDigits: Int) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        //查找小数点的起始位置
        var dotposition = -1
        //获取整个文本长度
        val len: Int = dest.length
        //遍历查找
        for (i in 0 until len) {
            val c: Char = dest[i]
            if (c == '.' || c == ',') {
                //标记小数点的位置
                dotposition = i
                //退出
              break
            }
        }
        //判断输入的点在小数位上
        //1：输入"."
        if ((source == ".")) {
            //(一开始就输入"."时不允许输入)
            if (dstart == 0 && dend == 0) {
                return ""
            }
        }
        if (dotposition >= 0) {
            if (source == "." || source == ",") {
                return ""
            }
            if (dend <= dotposition) {
                return null
            }
            // Counts the separator plus the existing fraction digits. With decimalDigits 2, "3.5"
            // gives 3 - 1 = 2 and the edit is allowed, while "3.50" gives 3 and the edit is
            // refused.
            val  curlen = len-dotposition
            if (curlen <= decimalDigits) {
                return null
            }
            return ""
        }
        return null
    }
}
