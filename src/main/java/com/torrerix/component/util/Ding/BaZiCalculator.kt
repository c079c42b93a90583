package com.torrerix.component.util.Ding

import android.os.Build
import androidx.annotation.RequiresApi
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * Works out the year, month, day and hour pillars from a Gregorian date and prints each one with
 * its hidden stems and nayin.
 */
class BaZiCalculator {
    private val TIANGAN = arrayOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
    private val DIZHI = arrayOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")
    private val CANGAN = mapOf(
        "子" to listOf("癸"),
        "丑" to listOf("己", "癸", "辛"),
        "寅" to listOf("甲", "丙", "戊"),
        "卯" to listOf("乙"),
        "辰" to listOf("戊", "乙", "癸"),
        "巳" to listOf("丙", "戊", "庚"),
        "午" to listOf("丁", "己"),
        "未" to listOf("己", "丁", "乙"),
        "申" to listOf("庚", "壬", "戊"),
        "酉" to listOf("辛"),
        "戌" to listOf("戊", "辛", "丁"),
        "亥" to listOf("壬", "甲")
    )

    private val NAYIN = mapOf(
        "甲子" to "海中金", "乙丑" to "海中金",
        "丙寅" to "炉中火", "丁卯" to "炉中火",
        // 其他60甲子的纳音对应省略
    )

    @RequiresApi(Build.VERSION_CODES.O)
    private fun calculateDayZhu(year: Int, month: Int, day: Int): Array<String> {
        val result = Array(2) { "" }
        val baseDate = LocalDate.of(2020, 1, 1) // 已知干支日期锚点
        val targetDate = LocalDate.of(year, month, day)
        val daysDiff = ChronoUnit.DAYS.between(baseDate, targetDate).toInt() + 39 // 修正值
        // floorMod keeps the index in 0..59 for dates before the anchor. For example, the anchor
        // day gives 0 + 39 = 39, which is TIANGAN[9] and DIZHI[3].
        val ganzhiIndex = Math.floorMod(daysDiff, 60)
        // The stem and branch both come from one 0..59 index, so they always form one of the sixty
        // pairs.
        result[0] = TIANGAN[ganzhiIndex % 10]
        result[1] = DIZHI[ganzhiIndex % 12]
        return result
    }

    private fun calculateHourZhu(dayGan: String, hour: Int): Array<String> {
        // Hours 23 and 0 both map to index 0 (子), since (23 + 1) / 2 = 12 and 12 % 12 = 0. The
        // hour is expected to be in 0..23.
        val dizhiIndex = ((hour + 1) / 2) % 12
        val dizhi = DIZHI[dizhiIndex]

        // An unknown stem gives indexOf = -1, and -1 % 5 = -1, so it reaches the throwing branch.
        val ganStart = when (TIANGAN.indexOf(dayGan) % 5) {
            0 -> 0 // 甲/己
            1 -> 2 // 乙/庚
            2 -> 4 // 丙/辛
            3 -> 6 // 丁/壬
            4 -> 8 // 戊/癸
            else -> throw IllegalStateException()
        }
        val ganIndex = (ganStart + dizhiIndex) % 10
        return arrayOf(TIANGAN[ganIndex], dizhi)
    }

    private fun calculateMonthZhu(year: Int, month: Int): Array<String> {
        val yearGan = calculateYearZhu(year)[0]
        // 五虎遁年起月法
        val ganStart = when (TIANGAN.indexOf(yearGan) % 5) {
            0 -> 2 // 甲/己
            1 -> 4 // 乙/庚
            2 -> 6 // 丙/辛
            3 -> 8 // 丁/壬
            4 -> 0 // 戊/癸
            else -> throw IllegalStateException()
        }
        // The Gregorian month stands for the solar-term month that covers most of it: February
        // (from 立春) is 寅, whose stem in a 甲 year has index 2, and January is the previous year's 丑.
        val ganIndex = (ganStart + month + 8) % 10

        val dizhiIndex = month % 12

        return arrayOf(TIANGAN[ganIndex], DIZHI[dizhiIndex])
    }

    private fun calculateYearZhu(year: Int): Array<String> {
        val result = Array(2) { "" }
        val baseYear = 4 // 公元4年为甲子年
        val yearDiff = year - baseYear
        // With year 2024, yearDiff is 2020, giving index 0 for both. Years below 4 make a negative
        // index.
        result[0] = TIANGAN[yearDiff % 10]
        result[1] = DIZHI[yearDiff % 12]
        return result
    }

    private fun printResult(name: String, zhu: Array<String>) {
        val ganzhi = zhu[0] + zhu[1]
        println("$name:")
        println("  天干地支: $ganzhi")
        println("  藏干: ${CANGAN[zhu[1]]}")
        // Any pair with no NAYIN entry prints 未知.
        println("  纳音: ${NAYIN[ganzhi] ?: "未知"}")
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun calculateAndPrint(year: Int, month: Int, day: Int, hour: Int) {
        // January lies before 立春, so it still belongs to the previous year.
        val yearZhu = calculateYearZhu(if (month == 1) year - 1 else year)
        val monthZhu = calculateMonthZhu(year, month)
        val dayZhu = calculateDayZhu(year, month, day)
        // The day pillar is computed first because the hour stem depends on the day stem.
        val hourZhu = calculateHourZhu(dayZhu[0], hour)

        printResult("年柱", yearZhu)
        printResult("月柱", monthZhu)
        printResult("日柱", dayZhu)
        printResult("时柱", hourZhu)
    }
}
