package com.torrerix.component.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.component.util.CalendarUtil
import com.branevan.game.utils.util.KVUtil
import java.util.Calendar

class WalkEasilyDrinkViewModel : ViewModel() {
    val dateLiveData = MutableLiveData<Long>(CalendarUtil.getFormatTimestamp(System.currentTimeMillis()))
    val dateMYLiveData = MutableLiveData<Long>(CalendarUtil.getFormatTimestamp(System.currentTimeMillis()))
    var nowDate = CalendarUtil.getFormatTimestamp(System.currentTimeMillis())

    fun dateMYUp() {
        val calendar = Calendar.getInstance().also {
            it.timeInMillis = dateMYLiveData.value ?: CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        }

        // Moves to the same day of the next month, e.g. Jan 15 lands on Feb 15, clamped to the
        // month's last day.
        dateMYLiveData.value = dateMYLiveData.value?.let { calendar.add(Calendar.MONTH, 1); calendar.timeInMillis }
        // A null value stays null, so this falls back to today's formatted timestamp.
        nowDate = dateMYLiveData.value ?: CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        // postValue delivers the same value again later, so observers may be notified twice.
        dateMYLiveData.postValue(nowDate)
    }

    fun dateMYBack() {

        val calendar = Calendar.getInstance().also {
            it.timeInMillis = dateMYLiveData.value ?: CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        }

        // Moves to the same day of the previous month, clamped to that month's last day.
        dateMYLiveData.value = dateMYLiveData.value?.let { calendar.add(Calendar.MONTH, -1); calendar.timeInMillis }
        nowDate = dateMYLiveData.value ?: CalendarUtil.getFormatTimestamp(System.currentTimeMillis())
        dateMYLiveData.postValue(nowDate)
    }


    /**
     * Month is 1-based; any other value returns 0.
     */
    fun getMonthOfDay(year:Int, month:Int): Int {
        // Gregorian leap rule: 2000 is leap, 1900 is not.
        val runNian = (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
        val day = when (month) {
            1,3,5,7,8,10,12 -> { 31}
            2 -> { if(runNian) 29 else 28 }
            4,6,9,11 -> { 30}
            else -> 0
        }
        return day
    }


    // 保存饮水记录
    fun saveHaveDrinkData(amount:Int, context: Context, date: Long)
    {
        // The key is the given date as passed, so only an identical timestamp replaces an existing
        // amount.
        val historyMap = getHistoryMap(context)

        val today =  date

        // 更新或添加当天的记录
        historyMap[today] = amount

        // 将更新后的 Map 转换回 JSON 字符串
        val jsonNew = Gson().toJson(historyMap)

        // 保存到 MMKV
        val editor = KVUtil.getInstance(context)
        // The whole map is rewritten under this key on every save.
        editor.putString("walk_history", jsonNew)
    }

    // 获取饮水记录
    fun getHistoryMap(context: Context): MutableMap<Long, Int> {
        val mKV = KVUtil.getInstance(context)
        val json = mKV.getString("walk_history", "") ?: ""

        // A missing or blank entry gives a new empty map rather than null.
        return if (json.isNotBlank()) {
            Gson().fromJson(json, object : TypeToken<MutableMap<Long, Int>>() {}.type)
        } else {
            mutableMapOf()
        }
    }

}
