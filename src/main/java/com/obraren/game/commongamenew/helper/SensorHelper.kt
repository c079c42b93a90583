/*
 * Builds analytics events. Each method fills a fresh JSONObject with its arguments under property
 * keys returned by TextDecryptor, then passes it with an event name to SensorDataUtil.trackEvent.
 * The object holds no state, so calls are independent and may come in any order. Most optional
 * arguments are added only when non-null.
 */
package com.obraren.game.commongamenew.helper

import com.branevan.game.business.util.SensorDataUtil

import org.json.JSONObject

import unnamed.TextDecryptor

object SensorHelper {
    fun trackPageShow(pageId: String) {
        val prop = JSONObject()
        prop.put(TextDecryptor.decrypt("", ""), pageId)
        SensorDataUtil.trackEvent(TextDecryptor.decrypt("", ""), prop)
    }

    fun trackPageClick(pageId: String, elementId: String) {
        val prop = JSONObject()
        prop.put(TextDecryptor.decrypt("", ""), pageId)
        prop.put(TextDecryptor.decrypt("", ""), elementId)
        SensorDataUtil.trackEvent(TextDecryptor.decrypt("", ""), prop)
    }

    fun trackDialogShow(dialogId: String) {
        val prop = JSONObject()
        prop.put(TextDecryptor.decrypt("", ""), dialogId)
        SensorDataUtil.trackEvent(TextDecryptor.decrypt("", ""), prop)
    }

    fun trackDialogClick(dialogId: String, elementId: String) {
        val prop = JSONObject()
        prop.put(TextDecryptor.decrypt("", ""), dialogId)
        prop.put(TextDecryptor.decrypt("", ""), elementId)
        SensorDataUtil.trackEvent(TextDecryptor.decrypt("", ""), prop)
    }

    /**
     * pageId and action are always put, while url is added only when a caller passes one.
     */
    fun trackApp(pageId: String, url: String? = null, action: String) {
        val prop = JSONObject()
        prop.put(TextDecryptor.decrypt("", ""), pageId)
        if (url != null) {
            prop.put(TextDecryptor.decrypt("", ""), url)
        }
        prop.put(TextDecryptor.decrypt("", ""), action)
        SensorDataUtil.trackEvent(TextDecryptor.decrypt("", ""), prop)
    }

    fun trackTabClick(elementId: String) {
        val prop = JSONObject()
        prop.put(TextDecryptor.decrypt("", ""), elementId)
        SensorDataUtil.trackEvent(TextDecryptor.decrypt("", ""), prop)
    }

    fun trackNewUserRed(pageId: String, type: String? = null) {
        val prop = JSONObject()
        prop.put(TextDecryptor.decrypt("", ""), pageId)
        // With no type given, the event carries only the page property.
        type?.let {
            prop.put(TextDecryptor.decrypt("", ""), it)
        }
        SensorDataUtil.trackEvent(TextDecryptor.decrypt("", ""), prop)
    }

    /**
     * lotteryId is put without a null check and defaults to an empty string, so by default the key
     * is sent with that value.
     */
    fun trackLottery(action: String, lotteryId: String? = "", lotteryWeight: Int? = null, wheelType: String? = null, lotteryNumerator: Int? = null, isOverflow: Boolean? = null) {
        val prop = JSONObject()
        prop.put(TextDecryptor.decrypt("", ""), action)
        prop.put(TextDecryptor.decrypt("", ""), lotteryId)
        // Each of the four remaining fields is added only when non-null, so omitted arguments
        // leave their keys out entirely rather than sending null.
        lotteryWeight?.let {
            prop.put(TextDecryptor.decrypt("", ""), it)
        }
        wheelType?.let {
            prop.put(TextDecryptor.decrypt("", ""), it)
        }
        lotteryNumerator?.let {
            prop.put(TextDecryptor.decrypt("", ""), it)
        }
        isOverflow?.let {
            prop.put(TextDecryptor.decrypt("", ""), it)
        }

        SensorDataUtil.trackEvent(TextDecryptor.decrypt("", ""), prop)
    }

    /**
     * eventName is stored as a property inside prop, not used as the event name given to
     * trackEvent.
     */
    fun trackPush(eventName: String, action: String, channel: String? = null, msgId: String? = null) {
        val prop = JSONObject()
        prop.put(TextDecryptor.decrypt("", ""), eventName)
        prop.put(TextDecryptor.decrypt("", ""), action)
        // msgId is put without a null check, unlike channel below; with org.json a null value adds
        // no key, so the default drops it.
        prop.put(TextDecryptor.decrypt("", ""), msgId)
        if (channel != null) {
            prop.put(TextDecryptor.decrypt("", ""), channel)
        }
        SensorDataUtil.trackEvent(TextDecryptor.decrypt("", ""), prop)
    }
}
