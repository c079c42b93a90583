/*
 * Keeps settings in one private SharedPreferences file: an expiry-reminder flag, a capped set of
 * already-notified alert keys, and preference tags. Setters write with apply(), so later reads in
 * the same process see the change at once. Tag helpers read the whole set, change a copy and write
 * it back.
 */
package com.torrerix.wdtzs.data

import android.content.Context
import android.content.SharedPreferences

/**
 * 本地设置存储
 */
class WdtzsSettingsStore(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Reads false until a value has been written.
     */
    var expiryReminderEnabled: Boolean
        get() = prefs.getBoolean(KEY_EXPIRY_REMINDER, false)
        set(value) { prefs.edit().putBoolean(KEY_EXPIRY_REMINDER, value).apply() }

    /** 已通知过的过期预警唯一键 */
    fun wasNotified(key: String): Boolean =
        prefs.getStringSet(KEY_NOTIFIED, emptySet())?.contains(key) == true

    fun markNotified(key: String) {
        // Copies the stored set because the set from getStringSet must not be changed in place.
        val set = prefs.getStringSet(KEY_NOTIFIED, emptySet())?.toMutableSet() ?: mutableSetOf()
        set.add(key)
        // Keeps at most 500 keys by dropping first() in iteration order, so adding a 501st key
        // removes one entry.
        while (set.size > MAX_NOTIFIED_KEYS) set.remove(set.first())
        prefs.edit().putStringSet(KEY_NOTIFIED, set).apply()
    }

    /** 偏好标签 */
    var preferenceTags: Set<String>
        get() = prefs.getStringSet(KEY_PREFERENCE_TAGS, emptySet()) ?: emptySet()
        set(value) { prefs.edit().putStringSet(KEY_PREFERENCE_TAGS, value.toSet()).apply() }

    fun addPreference(tag: String) {
        val tags = preferenceTags.toMutableSet()
        tags.add(tag)
        preferenceTags = tags
    }

    fun removePreference(tag: String) {
        val tags = preferenceTags.toMutableSet()
        tags.remove(tag)
        preferenceTags = tags
    }

    fun hasPreference(tag: String): Boolean = tag in preferenceTags

    companion object {
        private const val PREFS_NAME = "wdtzs_settings"
        private const val KEY_EXPIRY_REMINDER = "expiry_reminder_enabled"
        private const val KEY_NOTIFIED = "notified_keys"
        private const val KEY_PREFERENCE_TAGS = "preference_tags"
        private const val MAX_NOTIFIED_KEYS = 500
    }
}
