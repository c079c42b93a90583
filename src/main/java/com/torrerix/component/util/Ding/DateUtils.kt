/*
 * Date helpers built on the device's current date and default time zone. They build the figures a
 * month calendar needs, read and write unpadded "year.month.day" strings, estimate day gaps
 * between such strings, and format durations. The dot strings produced here match the form that
 * dateFomate splits back into numbers, so the outputs can be passed to the difference helpers.
 */
package com.torrerix.component.util.Ding

import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import com.torrerix.component.data.DateInfoWalk
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Calendar
import kotlin.math.abs

object DateUtils {

    @RequiresApi(Build.VERSION_CODES.O)
    fun getDateTimeAndMonth(): DateInfoWalk{
        val formatter = DateTimeFormatter.ofPattern("yyyy年M月")
        val currentDate = LocalDate.now()
        val currentDay = currentDate.dayOfMonth
        val maxDay = currentDate.lengthOfMonth()
        // The list holds five month numbers, oldest first and ending with the current month; in
        // March it is [11, 12, 1, 2, 3].
        val lastThreeMonths = (4 downTo 0).map { currentDate.minusMonths(it.toLong()).monthValue }
        val firstDayOfMonth = currentDate.withDayOfMonth(1)
        val current = currentDate.format(formatter)
        val firstDayOfWeek = firstDayOfMonth.dayOfWeek.value
        return DateInfoWalk(current, currentDay, maxDay, lastThreeMonths,firstDayOfWeek)
    }
    fun getDateNow(): String{
        val calendar = Calendar.getInstance()
        return "${calendar.get(Calendar.YEAR)}." + "${calendar.get(Calendar.MONTH) + 1}." + "${calendar.get(Calendar.DAY_OF_MONTH)}"
    }
    /**
     * Gives an approximate gap in days, counting each year as 365 days and each month as 30, and
     * takes the absolute value so argument order doesn't matter; 1 year, -2 months and 3 days
     * gives |365 - 60 + 3| = 308.
     */
    fun getStartTimeAndEndTime(start: String,end: String): Int{
        val ends = dateFomate(end)
        val (end1,end2,end3) = ends
        val starts = dateFomate(start)
        val (year1, month1, day1) = starts
        val y =  year1 - end1
        val m = month1 - end2
        val d = day1 - end3
        Log.d("fuckyou","getDateFromNow: $y  $m  $d")
        return abs(y * 365 + m * 30 + d)
    }
    /**
     * The result is positive when the date lies after today; a date 2 months ahead and 9 days
     * earlier in the month gives 0 * 365 + 2 * 30 - 9 = 51. A null date gives 0.
     */
    fun getDateFromNow(date : String?): Int{
        if (date == null){return 0}
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dates = dateFomate(date)
        val (year1, month1, day1) = dates
        val y =  year1 - year
        val m = month1 - month
        val d = day1 - day
        //转化为大概总天数
        Log.d("fuckyou","getDateFromNow: $y  $m  $d")
        return y * 365 + m * 30 + d
    }

    /**
     * Returns only the difference in years, the date's year minus the current year, so a year in
     * the past gives zero or a negative number.
     */
    fun getAgeFromNow(date : String?): Int{
        if (date == null){return 0}
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dates = dateFomate(date)
        val (year1, month1, day1) = dates
        val y =  year1 - year
        val m = month1 - month
        val d = day1 - day
        Log.d("fuckyou","getDateFromNow: $y  $m  $d")
        return y
    }

    /**
     * A null input gives an empty list, and a part that is not a number throws
     * NumberFormatException; callers take the first three values, so they need at least three
     * parts.
     */
    fun dateFomate(date: String?): List<Int>{
        return date?.split('.')?.map { it.toInt() }?: emptyList()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getFirstDayOfWeek(input: String): Int {
        var firstDayOfWeek: Int = 0
        val today = LocalDate.now()
        val month = extractMonth(input)
        val currentYear = today.year
        firstDayOfWeek = getFirstDayOfWeek(currentYear, month!!)
        if (firstDayOfWeek == 7){
            firstDayOfWeek = 7
        }
        return firstDayOfWeek
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getFirstDayOfWeek(year: Int, month: Int): Int {
        val firstDayOfMonth = LocalDate.of(year, month, 1)
        var firstDayOfWeek = firstDayOfMonth.dayOfWeek.value // 返回星期几（1表示周一，7表示周日）
        if (firstDayOfWeek == 7) {
            firstDayOfWeek = 7
        }
        return firstDayOfWeek
    }

    fun extractMonth(input: String): Int? {
        val pattern = Regex("年(\\d+)月")
        val matchResult = pattern.find(input)
        return matchResult?.groups?.get(1)?.value?.toInt()
    }

    /**
     * The day is set to 1 before the month so that, on the 31st, moving to a shorter month does
     * not roll over into the next one; the year is the current year.
     */
    fun getDaysInCurrentMonth(currentMonth: Int): Int {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, currentMonth-1)
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
    fun getGoodDay(): String{
        val calendar = Calendar.getInstance()
        return "${calendar.get(Calendar.YEAR)}年" + "${calendar.get(Calendar.MONTH) + 1}月" + "${calendar.get(Calendar.DAY_OF_MONTH)}日"
    }
    fun getDateNow2(): String{
        val calendar = Calendar.getInstance()
        return "${calendar.get(Calendar.YEAR)}年" + "${calendar.get(Calendar.MONTH) + 1}月" + "${calendar.get(Calendar.DAY_OF_MONTH)}日"
    }

    /**
     * The time is read in the default time zone and zero-padded, so 5 March gives "yyyy/03/05".
     */
    fun getDateFormatYDM(starttime: Long) : String{
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = starttime
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return String.format("%04d/%02d/%02d",year,month,day)
    }

    /**
     * Minutes are not wrapped into hours, so 3,725,000 ms gives 3725 s and "62:05".
     */
    fun formatMillisecondsToMMSS(totalMillisecond: Long): String {
        // 计算分钟和秒
        val totalSeconds = (totalMillisecond / 1000).toInt()
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        // 格式化为 MM:SS
        val shit = String.format("%02d:%02d", minutes, seconds)
        return shit
    }

    /**
     * Hours are not wrapped into days, so 90061 gives "25:01:01".
     */
    fun formatSecondsToHHMMSS(totalSeconds: Int): String {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    @SuppressLint("NewApi")
    fun formatStartTime(start: String, time : Int): String{
        try {
            val inputFormatter = DateTimeFormatter.ofPattern("yyyy.M.d")
            val outputFormatter = DateTimeFormatter.ofPattern("yyyy.M.d")
            val date = LocalDate.parse(start, inputFormatter)
            val newDate = date.plusDays(time.toLong())
            return newDate.format(outputFormatter)
        }catch (e: DateTimeParseException){
            return "日期格式不正确"
        }
    }

    fun main() {
        val formattedTime = formatSecondsToHHMMSS(3661) // 输出 "01:01:01"
        println(formattedTime)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun addDaysToCurrentDate(daysToAdd: Int): String {
        val currentDate = LocalDate.now()
        val resultDate = currentDate.plusDays(daysToAdd.toLong())
        val formatter = DateTimeFormatter.ofPattern("yyyy.M.d")
        return resultDate.format(formatter)
    }
}
