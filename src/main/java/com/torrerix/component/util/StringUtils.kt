/*
 * Joins strings with a separator that is added only after the builder is non-empty, so leading
 * empty items get none; null gives an empty string.
 */
package com.torrerix.component.util

object StringUtils {
    @JvmStatic
    fun listToString(list: List<String>?, splitSign: String = "、"): String {
        if (list == null) {
            return ""
        }
        val sb = StringBuilder()
        for (l in list) {
            if (sb.isNotEmpty()) {
                sb.append(splitSign)
            }
            sb.append(l)
        }
        return sb.toString()
    }
}
