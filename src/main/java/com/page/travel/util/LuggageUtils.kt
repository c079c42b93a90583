/*
 * Stores per-project luggage lists, a shared title list and an id counter in KVUtil as JSON
 * strings. Each luggage list sits under the project id plus "_luggage". Reads decode the whole
 * list. Writes decode it, change it and write the whole list back. Titles and ids each use fixed
 * keys: "titleList", "idList" and "id". getNewId advances "id" and appends to "idList" in one
 * call, while saveIdList overwrites the list without touching the counter.
 */
package com.page.travel.util

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.page.travel.bean.LuggageItemBean
import com.branevan.game.utils.util.KVUtil

object LuggageUtils {

    /**
     * 获取数据
     */
    fun get(context: Context, travelProjectId: String): MutableList<LuggageItemBean> {
        // Each project has its own key, so project "12" reads "12_luggage"; a missing key yields
        // the default empty string.
        val resultString = KVUtil.getInstance(context).getString(travelProjectId + "_luggage", "")

        if (TextUtils.isEmpty(resultString)) {
            return mutableListOf()
        }

        // Unreadable JSON is logged and treated as no data, so callers get an empty list instead
        // of an exception.
        val list: List<LuggageItemBean>? = try {
            GsonUtils.fromJson<List<LuggageItemBean>>(resultString ?: "", object : TypeToken<List<LuggageItemBean>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val result = list?.toMutableList()

        return result ?: mutableListOf()
    }

    /**
     * 保存数据
     */
    fun save(context: Context, travelProjectId: String, luggageItemBean: LuggageItemBean) {
        val resultString = KVUtil.getInstance(context).getString(travelProjectId + "_luggage", "")

        // With nothing stored yet, the new item becomes a one-element list without any parsing.
        if (TextUtils.isEmpty(resultString)) {
            val newString: String? = try {
                GsonUtils.toJson(mutableListOf(luggageItemBean))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            KVUtil.getInstance(context).putString(travelProjectId + "_luggage", newString)
            return
        }

        val list: List<LuggageItemBean>? = try {
            GsonUtils.fromJson<List<LuggageItemBean>>(resultString ?: "", object : TypeToken<List<LuggageItemBean>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val result = list?.toMutableList()

        // Items are matched only by luggageName, and indexOfFirst gives -1 when none matches; only
        // the first item with that name is replaced.
        val index = result?.indexOfFirst {
            TextUtils.equals(it.luggageName, luggageItemBean.luggageName)
        }

        if (index != null && result != null && result.isNotEmpty() && index >= 0) {
            result.removeAt(index)
        }

        // The item is appended after removal, so saving an existing name moves it to the end:
        // saving B into [A, B, C] gives [A, C, B].
        result?.add(luggageItemBean)

        val saveString: String? = try {
            GsonUtils.toJson(result ?: mutableListOf<LuggageItemBean>())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        KVUtil.getInstance(context).putString(travelProjectId + "_luggage", saveString)
    }

    /**
     * 删除数据
     */
    fun delete(context: Context, travelProjectId: String, luggageItemBean: LuggageItemBean) {
        val resultString = KVUtil.getInstance(context).getString(travelProjectId + "_luggage", "")

        if (TextUtils.isEmpty(resultString)) {
            // An empty store has nothing to delete.
            return
        }

        val list: List<LuggageItemBean>? = try {
            GsonUtils.fromJson<List<LuggageItemBean>>(resultString ?: "", object : TypeToken<List<LuggageItemBean>>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val result = list?.toMutableList()

        // Uses the same name match as save, so delete removes at most one item and writes the list
        // back even when nothing matched.
        val index = result?.indexOfFirst {
            TextUtils.equals(it.luggageName, luggageItemBean.luggageName)
        }

        if (index != null && result != null && result.isNotEmpty() && index >= 0) {
            result.removeAt(index)
        }

        val saveString: String? = try {
            GsonUtils.toJson(result ?: mutableListOf<LuggageItemBean>())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        KVUtil.getInstance(context).putString(travelProjectId + "_luggage", saveString)
    }

    /**
     * 追加一个标题并保存标题列表
     */
    fun saveTitleList(context: Context, title: String) {
        // Appends without checking for duplicates, so saving "Tokyo" twice stores it twice.
        val titleList = getTitleList(context)
        titleList.add(title)
        val titleListString = Gson().toJson(titleList)
        KVUtil.getInstance(context).putString("titleList", titleListString)
    }
/**
     * 保存标题列表
     */
    fun saveTitleList2(context: Context, title: List<String>) {
        // Replaces the whole stored title list, unlike saveTitleList, which appends to it.
        val titleListString = Gson().toJson(title)
        KVUtil.getInstance(context).putString("titleList", titleListString)
    }
    /**
     * 返回一个KV数据
     */
    fun getTitleList(context: Context): MutableList<String> {
        val titleListString: String? = KVUtil.getInstance(context).getString("titleList", "")
        val list = mutableListOf<String>()
        return if (titleListString == null) {
            list
        }else{
            // A blank stored value gives a fresh empty list; otherwise Gson decodes the JSON
            // array.
            if (!titleListString.isBlank()) {
                 Gson().fromJson(titleListString, object : TypeToken<MutableList<String>>() {}.type)
                } else {
                list
                }
            }

    }
    /**
     * 保存Id列表
     */
    fun saveIdList(context: Context, idList: MutableList<Int>) {
        val idListString = Gson().toJson(idList)
        KVUtil.getInstance(context).putString("idList", idListString)
    }

    /**
     * 返回一个新的Id的KV数据
     */
    fun getNewId(context: Context): Int {
        // With no "id" stored, the default -1 gives 0 as the first id; a stored 4 gives 5.
        val idValue = KVUtil.getInstance(context).getInt("id",-1)+1
        val idListString:String? = KVUtil.getInstance(context).getString("idList", "")
        val mutableList:MutableList<Int> = if (idListString==null)  {
            arrayListOf()
        }else{
            if (!idListString.isBlank()) {
                Gson().fromJson(idListString, object : TypeToken<MutableList<Int>>() {}.type)
            } else {
                mutableListOf()
            }

        }
        // The new id is added to the stored list and both keys are written, which keeps the list
        // and the counter in step across calls.
        mutableList .add(idValue)
        val mutableString = Gson().toJson(mutableList)
        KVUtil.getInstance(context).putString("idList", mutableString)//更新idList及 id
        KVUtil.getInstance(context).putInt("id",idValue)

        return idValue
    }

    /**
     * 返回一个Id的KV数据
     */
    fun getIdList(context: Context): MutableList<Int> {
        // A null read is treated as empty text, so missing or blank data returns an empty list.
        val idListString = KVUtil.getInstance(context).getString("idList", "") ?: ""
        return if (idListString.isNotBlank()) {
            Gson().fromJson(idListString, object : TypeToken<MutableList<Int>>() {}.type)
        } else {
            mutableListOf()
        }
    }
}
