/*
 * Wraps one SharedPreferences file in typed get and put pairs: each get returns the stored value
 * or the given default, and each put writes one key.
 */
package com.branevan.game.utils.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value store of the game SDK, kept in one SharedPreferences file of the application. One
 * instance serves the whole process; writes are applied asynchronously.
 */
class KVUtil private constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String?): String? {
        return preferences.getString(key, defaultValue)
    }

    fun putString(key: String, value: String?) {
        // apply updates the in-memory values at once and writes to disk later, so a get right
        // after sees the new value, but a process killed in between can lose it.
        preferences.edit().putString(key, value).apply()
    }

    fun getInt(key: String, defaultValue: Int): Int {
        // A key stored with another type makes these getters throw ClassCastException.
        return preferences.getInt(key, defaultValue)
    }

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getFloat(key: String, defaultValue: Float): Float {
        return preferences.getFloat(key, defaultValue)
    }

    fun putFloat(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    companion object {
        private const val FILE_NAME = "game_kv"

        @Volatile
        private var instance: KVUtil? = null

        /**
         * The first call fixes the store on the application context of the context given.
         */
        fun getInstance(context: Context): KVUtil {
            // Checked once without the lock and again inside it, with the field volatile, so two
            // threads racing here still build one instance.
            return instance ?: synchronized(this) {
                // A null applicationContext falls back to the context as given.
                instance ?: KVUtil(context.applicationContext ?: context).also { instance = it }
            }
        }
    }
}
