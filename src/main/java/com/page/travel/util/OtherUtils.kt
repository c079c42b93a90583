/*
 * Keeps travel plans and their per-day schedules in a key-value store as Gson JSON strings, plus
 * small date helpers that work in the yyyy.MM.dd pattern with the default locale and time zone.
 * The plan list sits under the key "project_bean_List", and each plan's day list sits under that
 * plan's travelProjectId as key. Apart from the whole-list replace, every write reads the stored
 * JSON, decodes it into a fresh mutable list, edits it in memory and writes the full list back.
 * Nothing is cached between calls, so concurrent callers can overwrite each other's changes. Day
 * entries are matched by their day field, and the first match wins.
 */
package com.page.travel.util

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.page.travel.bean.JourneyItemBean
import com.page.travel.bean.ProjectDayItemBean
import com.page.travel.bean.TravelProjectBean
import com.branevan.game.utils.util.KVUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Has no fields; all state lives in the store reached through KVUtil.getInstance(context).
 */
object OtherUtils {

    fun getUUID(): String {
        // A random type-4 UUID in its 36-character hyphenated form.
        return UUID.randomUUID().toString()
    }

    fun getCurrentDate(): String {
        val calendar = Calendar.getInstance()
        val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        return dateFormat.format(calendar.time)
    }

    fun getFormatDate(longString: String): String {
        val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        // longString must be epoch milliseconds written as a decimal number; empty or non-numeric
        // text makes toLong throw NumberFormatException.
        return dateFormat.format(Date(longString.toLong()))
    }

    /**
     * Counts days inclusively and ignores argument order: the same date gives 0 and returns 1, and
     * dates one day apart give 1 and then 2 after the +1.
     */
    fun calculateDaysBetween(dateStr1: String, dateStr2: String): Int {
        val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        try {
            val date1 = dateFormat.parse(dateStr1)
            val date2 = dateFormat.parse(dateStr2)
            val calendar1 = Calendar.getInstance()
            calendar1.time = date1
            val calendar2 = Calendar.getInstance()
            calendar2.time = date2
            // 设置时间为00:00:00，以便只比较日期部分
            calendar1[Calendar.HOUR_OF_DAY] = 0
            calendar1[Calendar.MINUTE] = 0
            calendar1[Calendar.SECOND] = 0
            calendar1[Calendar.MILLISECOND] = 0
            calendar2[Calendar.HOUR_OF_DAY] = 0
            calendar2[Calendar.MINUTE] = 0
            calendar2[Calendar.SECOND] = 0
            calendar2[Calendar.MILLISECOND] = 0
            // abs lets the arguments come in either order. Dividing by 86,400,000 and rounding to
            // the nearest whole day absorbs a daylight-saving hour.
            val dayDifference = Math.abs(
                Math.round((calendar2.timeInMillis - calendar1.timeInMillis) / (1000.0 * 60 * 60 * 24))
            )
            var days = dayDifference.toInt()
            //当天为第一天应该+1
            if (days == 0) return 1
            days += 1
            return days
        } catch (e: ParseException) {
            // A ParseException becomes an IllegalArgumentException, so callers must catch that
            // type instead.
            throw IllegalArgumentException("无效的日期格式：请确保日期格式为 yyyy.MM.dd")
        }
    }


    /**
     * Returns null instead of throwing when Gson fails, and the save methods below pass that null
     * straight to putString.
     */
    fun <T> toJson(list: List<T>): String? {
        var jsonString: String? = null
        try {
            jsonString = GsonUtils.toJson(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonString
    }

    /**
     * inline with reified T lets the anonymous TypeToken capture the real element type at each
     * call site, which Gson needs to build list elements of that type. Malformed JSON yields null
     * rather than an exception.
     */
    inline fun <reified T> fromJson(jsonString: String): List<T>? {
        var items: List<T>? = null
        try {
            items = GsonUtils.fromJson(jsonString, object : TypeToken<List<T>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return items
    }


    /**
     * 替换旅行计划数据
     */
    fun saveReplaceTravelProjectBeanDataToList(
        context: Context,
        travelProjectBeanList: List<TravelProjectBean>
    ) {
        // Overwrites the stored plan list with exactly this one; nothing is merged with what was
        // stored before.
        val projectBeanList = travelProjectBeanList.toList()
        val toJson = toJson(projectBeanList)
        KVUtil.getInstance(context).putString("project_bean_List", toJson)
    }


    /**
     * 保存旅行计划数据，已存在相同id时替换
     */
    fun saveTravelProjectBeanData(context: Context, travelProjectBean: TravelProjectBean) {
        // The default "" means a missing key counts as blank, which starts a new one-element list.
        val json = KVUtil.getInstance(context).getString("project_bean_List", "")
        if (json?.isBlank() == true) {
            val arr = ArrayList<TravelProjectBean>()
            arr.add(travelProjectBean)
            KVUtil.getInstance(context)
                .putString("project_bean_List", toJson(arr.toList()))
        } else {
            // Stored text that fails to decode becomes an empty list, so the new bean then becomes
            // the only entry and the old stored text is lost.
            val travelProjectBeanData = fromJson<TravelProjectBean>(json ?: "")?.toMutableList() ?: mutableListOf()
            if (travelProjectBeanData.isNullOrEmpty()) {
                travelProjectBeanData?.add(travelProjectBean)
            } else {
                // An entry with a matching travelProjectId is replaced. If none matches, the new
                // bean is appended.
                var found = false
                for (i in 0 until travelProjectBeanData.size) {
                    if (travelProjectBeanData[i].travelProjectId == travelProjectBean.travelProjectId) {
                        travelProjectBeanData[i] = travelProjectBean
                        found = true
                        break
                    }
                }
                if (!found) travelProjectBeanData.add(travelProjectBean)
            }
            KVUtil.getInstance(context)
                .putString("project_bean_List", toJson(travelProjectBeanData!!.toList()))
        }
    }

    /**
     * 存放添加的旅行计划数据到集合
     */
    fun saveTravelProjectBeanDataToList(context: Context, projectBean: TravelProjectBean) {
        // Appends without checking travelProjectId, so saving the same plan twice stores it twice;
        // saveTravelProjectBeanData replaces by id instead.
        val json = KVUtil.getInstance(context).getString("project_bean_List", "")
        if (json?.isBlank() == true) {
            val arr = ArrayList<TravelProjectBean>()
            arr.add(projectBean)
            KVUtil.getInstance(context).putString("project_bean_List", toJson(arr.toList()))
        } else {
            // If decoding fails, this is null and the write below stores an empty list, dropping
            // both the old content and projectBean.
            val travelProjectBeanData = fromJson<TravelProjectBean>(json ?: "")?.toMutableList()
            travelProjectBeanData?.add(projectBean)
            val arr = travelProjectBeanData?.toList()
            KVUtil.getInstance(context).putString("project_bean_List", toJson(arr?: ArrayList()))
        }
    }

    /**
     * 获取存放的旅行计划数据
     */
    fun getTravelProjectBeanDataFromList(context: Context): List<TravelProjectBean> {
        // Always returns a non-null list; a missing key, blank text or undecodable JSON all give
        // an empty list.
        val json = KVUtil.getInstance(context).getString("project_bean_List", "")
        return if (json?.isBlank() == true) {
            ArrayList()
        } else {
            val travelProjectBeanData = fromJson<TravelProjectBean>(json?:"")?.toMutableList()
            if (travelProjectBeanData.isNullOrEmpty()) {
                ArrayList()
            } else {
                travelProjectBeanData
            }
        }
    }

    /**
     * If a stored day has the same day number, only its journeyItemList is swapped for the new
     * bean's list and the stored day's other fields stay. Otherwise the whole bean is appended. A
     * null travelProjectId reads and writes under the key "".
     */
    fun setProjectDayItemBean(
        context: Context,
        projectDayItemBean: ProjectDayItemBean,
        isClean: Boolean = false
    ) {
        val travelProjectId = projectDayItemBean.travelProjectId
        val dayItemList =
            getProjectDayItemBeanList(context, travelProjectId ?: "")
        if (dayItemList.isNullOrEmpty()) {
            dayItemList.add(projectDayItemBean)
            KVUtil.getInstance(context)
                .putString(projectDayItemBean.travelProjectId ?: "", toJson(arrayListOf(projectDayItemBean)))
        } else {
            var it: ProjectDayItemBean? = null
            for (dayItemBean in dayItemList) {
                if (dayItemBean.day == projectDayItemBean.day) {
                    it = dayItemBean
                    break
                }
            }
            if (it == null) {
                dayItemList.add(projectDayItemBean)
                KVUtil.getInstance(context)
                    .putString(projectDayItemBean.travelProjectId ?: "", toJson(dayItemList))
            } else {
                // This second scan hits the same first match as the loop above, so index is never
                // -1 here.
                var index = -1
                for (i in dayItemList.indices) {
                    if (dayItemList[i].day == projectDayItemBean.day) {
                        index = i
                        break
                    }
                }
                if (isClean) {
                    dayItemList[index].journeyItemList?.clear()
                }
                dayItemList[index].journeyItemList = projectDayItemBean.journeyItemList
                KVUtil.getInstance(context)
                    .putString(projectDayItemBean.travelProjectId ?: "", toJson(dayItemList))
            }
        }
    }


    /**
     * Only a null or empty string skips decoding; whitespace-only text goes to fromJson, and any
     * null or empty result is turned into a new ArrayList, so callers may add to it.
     */
    fun getProjectDayItemBeanList(
        context: Context,
        travelProjectId: String
    ): MutableList<ProjectDayItemBean> {
        val json = KVUtil.getInstance(context).getString(travelProjectId, "")
        var listDayItemBean: MutableList<ProjectDayItemBean>?
        listDayItemBean = if (json.isNullOrEmpty()) {
            ArrayList()
        } else {
            fromJson<ProjectDayItemBean>(json ?: "")?.toMutableList()
        }
        if (listDayItemBean.isNullOrEmpty()) {
            listDayItemBean = ArrayList()
        }
        return listDayItemBean
    }

    /**
     * Returns the first stored day whose day equals the argument, or null when the plan has no
     * days or none matches.
     */
    fun getProjectDayItemBean(
        context: Context,
        travelProjectId: String,
        day: Int,
        index: Int
    ): ProjectDayItemBean? {
        val dayItemList =
            getProjectDayItemBeanList(context, travelProjectId)
        if (dayItemList.isNullOrEmpty()) {
            return null
        } else {
            var it: ProjectDayItemBean? = null
            for (dayItemBean in dayItemList) {
                if (dayItemBean.day == day) {
                    it = dayItemBean
                    break
                }
            }
            if (it == null) {
                return null
            } else {
                return it
            }
        }
    }


    /**
     * The journey is removed by equals, so only the first stored element equal to deleteJourney
     * goes, and nothing happens if none is equal.
     */
    fun deleteOneProjectItemBean(
        context: Context,
        travelProjectId: String,
        day: Int,
        deleteJourney: JourneyItemBean
    ) {
        val dayItemList =
            getProjectDayItemBeanList(context, travelProjectId)
        if (dayItemList.isNullOrEmpty()) {
            return
        } else {
            var index = -1
            for (i in dayItemList.indices) {
                if (dayItemList[i].day == day) {
                    index = i
                    break
                }
            }
            if (index != -1) {
                dayItemList[index].journeyItemList?.remove(deleteJourney)
            }
            // The list is written back even when no day matched, which stores the same content
            // again.
            KVUtil.getInstance(context)
                .putString(travelProjectId, toJson(dayItemList))
        }

    }


    /**
     * updateIndex picks one journey out of projectDayItemBean.journeyItemList; an index outside
     * that list throws, and a null list adds a blank JourneyItemBean(). When the day is not stored
     * yet, the whole bean is appended whatever isAdd says.
     */
    fun setAddAndEdtProjectDayItemBean(
        context: Context,
        projectDayItemBean: ProjectDayItemBean,
        updateIndex: Int,
        isAdd: Boolean
    ) {
        val dayItemList =
            getProjectDayItemBeanList(context, projectDayItemBean.travelProjectId ?: "")
        if (dayItemList.isNullOrEmpty()) {
            //列表为空时直接添加
            dayItemList.add(projectDayItemBean)
            KVUtil.getInstance(context)
                .putString(
                    projectDayItemBean.travelProjectId ?: "",
                    toJson(arrayListOf(projectDayItemBean))
                )

        } else {
            //列表不为空的处理方案
            var src: ProjectDayItemBean? = null
            for (d in dayItemList) {
                if (d.day == projectDayItemBean.day) {
                    src = d
                    break
                }
            }

            if (src == null) {
                dayItemList.add(projectDayItemBean)
                KVUtil.getInstance(context)
                    .putString(projectDayItemBean.travelProjectId ?: "", toJson(dayItemList))
            } else {
                //src不为空的状态 可以获取src索引
                var srcDayIndex = -1
                for (i in dayItemList.indices) {
                    if (dayItemList[i].day == projectDayItemBean.day) {
                        srcDayIndex = i
                        break
                    }
                }
                //添加
                if (isAdd) {
                    // The picked journey goes to the end of that day's list, even if one with the
                    // same journeyProjectId is already there.
                    dayItemList[srcDayIndex].journeyItemList?.add(
                        projectDayItemBean.journeyItemList?.get(updateIndex) ?: JourneyItemBean()
                    )
                } else {
                    //编辑
                    var indexEdt: Int? = null
                    dayItemList[srcDayIndex].journeyItemList?.let {
                        indexEdt = -1
                        for (d in it) {
                            // TextUtils.equals treats two null ids as equal, so a journey without
                            // journeyProjectId matches the first stored one that also has none.
                            if (TextUtils.equals(
                                    d.journeyProjectId,
                                    projectDayItemBean.journeyItemList?.get(updateIndex)?.journeyProjectId
                                )
                            ) {
                                indexEdt = it.indexOf(d)
                                break
                            }
                        }
                    }

                    // A journey that is not stored (index -1) has nothing to remove; the edit is appended.
                    indexEdt?.takeIf { it >= 0 }?.let { dayItemList[srcDayIndex].journeyItemList?.removeAt(it) }
                    // An edited journey is appended after removal, so it moves to the end: stored
                    // [A, B, C] with B edited becomes [A, C, B'].
                    dayItemList[srcDayIndex].journeyItemList?.add(
                        projectDayItemBean.journeyItemList?.get(updateIndex) ?: JourneyItemBean()
                    )


                }

                KVUtil.getInstance(context)
                    .putString(projectDayItemBean.travelProjectId ?: "", toJson(dayItemList))
            }
        }
    }


}
