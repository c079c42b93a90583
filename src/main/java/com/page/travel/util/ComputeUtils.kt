/*
 * Sums doubles through BigDecimal.valueOf, rounded half-up to five places, and formats doubles in
 * the default locale without grouping or exponent notation. The sum's reduce throws on an empty
 * list.
 */
package com.page.travel.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat

//计算工具类
object ComputeUtils {

    //加法计算
    fun computeDoubleListSum(numbers: List<Double>): BigDecimal {
        return numbers.map { ele -> BigDecimal.valueOf(ele) }.reduce { total, next -> total.add(next) }
            .setScale(5, RoundingMode.HALF_UP)
    }

    //去掉科学数表示法
   fun keXueShuDoubleToString(value: Double,scale:Int):String{
        val formatter =  NumberFormat.getInstance().apply {
            isGroupingUsed = false
            maximumFractionDigits = scale
        }
        return formatter.format(value)
    }
}
