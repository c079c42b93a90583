/*
 * Stores a list of T as one JSON string under the key tag in KVUtil. getData decodes the whole
 * list and saveData overwrites it.
 */
package com.torrerix.component.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.branevan.game.utils.util.KVUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable

open class BaseKVViewModel<T>(
    val tag: String,
    val context: Context
) : ViewModel() {

    fun getData(): MutableList<T>{
        val json = KVUtil.getInstance(context).getString(tag, "")
        // A missing or blank stored value yields a new empty ArrayList.
        val itemsFromJson: MutableList<T> = if (!json.isNullOrBlank()) {
            Gson().fromJson<MutableList<T>>(json, listType())
        } else {
            ArrayList()
        }
        return itemsFromJson
    }

    /**
     * Reads T from the generic superclass of the subclass that extends BaseKVViewModel, so Gson
     * builds real T elements. If no concrete type is found, the erased fallback makes Gson produce
     * its default types instead of T.
     */
    private fun listType(): Type {
        var cls: Class<*>? = javaClass
        while (cls != null && cls.superclass != BaseKVViewModel::class.java) cls = cls.superclass
        val sup = cls?.genericSuperclass
        if (sup is ParameterizedType) {
            val arg = sup.actualTypeArguments[0]
            if (arg !is TypeVariable<*>) return TypeToken.getParameterized(MutableList::class.java, arg).type
        }
        return object : TypeToken<MutableList<T>>() {}.type
    }

    fun saveData(data: MutableList<T>){
        val json = Gson().toJson(data)
        KVUtil.getInstance(context).putString(tag, json)
    }
}
