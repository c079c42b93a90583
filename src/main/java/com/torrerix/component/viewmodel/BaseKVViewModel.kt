package com.torrerix.component.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.branevan.game.utils.util.KVUtil

/**
 * Persists one list of T as a JSON string stored under the key tag.
 */
open class BaseKVViewModel<T>(
    val tag: String,
    val context: Context
) : ViewModel() {

    fun getData(): MutableList<T>{
        val json = KVUtil.getInstance(context).getString(tag, "")
        // A missing or blank stored value gives a new empty list.
        val itemsFromJson: MutableList<T> = if (!json.isNullOrBlank()) {
            Gson().fromJson<MutableList<T>>(json, object : TypeToken<MutableList<T>>() {}.type)
        } else {
            ArrayList()
        }
        return itemsFromJson
    }

    fun saveData(data: MutableList<T>){
        val json = Gson().toJson(data)
        // Overwrites the whole stored list; nothing is merged.
        KVUtil.getInstance(context).putString(tag, json)
    }
}
