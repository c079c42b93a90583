/*
 * Holds one process-wide list of GameObserver listeners and broadcasts JSON payloads to all of
 * them, stamping each payload with a type string before delivery. Subscribing creates the list
 * lazily, and removing the last observer sets it back to null.
 */
package com.branevan.game.base.observer

import java.util.concurrent.CopyOnWriteArrayList

import org.json.JSONObject

object GameObserverManager {

    private var mObservers: CopyOnWriteArrayList<GameObserver>? = null

    fun getScreenLockType(): String {
        return "screen"
    }

    fun getWidgetType(): String {
        return "widget"
    }

    fun getNotifiedType(): String {
        return "notified"
    }

    fun notified(type: String, data: JSONObject?) {
        var data = data
        if (data == null) {
            data = JSONObject()
        }
        // This overwrites any existing type key, so observers calling getType see the type passed
        // to this call.
        data.put("type", type)
        mObservers?.let {
            for (observer in it) {
                observer.onChange(data)
            }
        }

    }

    fun subscribe(observer: GameObserver) {
        if (mObservers == null) {
            mObservers = CopyOnWriteArrayList()
        }
        mObservers?.add(observer)
    }

    fun unsubscribe(observer: GameObserver) {
        mObservers?.remove(observer)
        if (mObservers?.isEmpty() == true) {
            mObservers = null
        }
    }
}
