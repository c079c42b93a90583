/*
 * Defines a listener for JSON change events, reading their type field.
 */
package com.branevan.game.base.observer

import org.json.JSONObject

interface GameObserver {
    fun onChange(data: JSONObject)

    fun getType(data: JSONObject): String {
        return data.getString("type")
    }
}
