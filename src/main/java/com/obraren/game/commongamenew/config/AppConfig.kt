/*
 * Holds process-wide mutable settings: the notification-bar flag, the style list, bid data and the
 * background flag. getWidgetStyle fetches the style list over the network once, and getStyle then
 * looks styles up by module type. startPostHeartbeat copies stored intervals into HeartBeatConfig.
 * The heartbeat loop reads those fields on every tick, so new values apply from its next
 * comparison.
 */
package com.obraren.game.commongamenew.config

import android.util.Log

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.ju.lang.ad.controller.TorreRixAdHeartbeatController
import com.branevan.game.business.config.CommonConfig
import com.branevan.game.business.data.BusinessAdData
import com.branevan.game.data.callback.DataCallback
import com.branevan.game.data.net.RequestNetData
import com.obraren.game.commongamenew.data.LocalDataManager
import com.obraren.game.commongamenew.data.bean.ModuleStyleConfig
import com.obraren.game.commongamenew.data.bean.WidgetStyleBean

import org.json.JSONObject

import unnamed.TextDecryptor

object AppConfig {
    /**
     * 后台心跳控制器
     */
    val heartbeatController = TorreRixAdHeartbeatController()

    /** 是否显示通知栏 */
    var SHOW_NOTIFIED_BAR = LocalDataManager.getCanShowNotifiedBar()

    /** 小组件/通知栏样式 */
    var WIDGET_NOTIFIED_STYLE_LIST: List<ModuleStyleConfig> = ArrayList()

    /** 竞价数据 */
    var BID_AD_LIST: List<BusinessAdData> = ArrayList()

    //APP 是否切后台
    var APP_IN_BACKGROUND = true

    /**
     * Linear search that returns the first match. It returns null when nothing matches or the list
     * is empty, which is the case until getWidgetStyle has stored a list.
     */
    private fun getStyle(moduleType: String): ModuleStyleConfig? {
        WIDGET_NOTIFIED_STYLE_LIST.forEach {
            if (it.moduleType == moduleType) {
                return it
            }
        }
        return null
    }

    fun appInBackground(): Boolean {
        return APP_IN_BACKGROUND
    }

    fun getNotifiedOrWidgetStyle(isNotifiedModule: Boolean): ModuleStyleConfig? {
        return getStyle(
            when {
                isNotifiedModule -> {
                    TextDecryptor.decrypt("KeTjtXCW", "DbiUpVAg")
                }
                else -> {
                    TextDecryptor.decrypt("Y9GDp6Rx", "FkCL1SQZ")
                }
            }
        )
    }

    fun getWakePopStyle(): ModuleStyleConfig? {
        return getStyle(TextDecryptor.decrypt("crU2rD8d", "pQJJx6gl"))
    }

    /**
     * Runs function immediately when no request is needed. Otherwise it runs function inside the
     * response callback, after any parsed styles have been stored.
     */
    fun getWidgetStyle(function: () -> Unit){
        // The request is skipped when styles are already cached or when the channel is below 200,
        // i.e. isNotCustomNatureChannel is false.
        if (WIDGET_NOTIFIED_STYLE_LIST.isNotEmpty() || !isNotCustomNatureChannel()) {
            function()
            return
        }

        val params = JSONObject()
        params.put(
            TextDecryptor.decrypt("ehEHE6pM", "zHNXhctm"),
            TextDecryptor.decrypt("bmwMqH1r", "ThjZvqyJ")
        )
        RequestNetData.postRequest(params, object :
            DataCallback {
            override fun callback(json: JSONObject) {
                json.apply {
                    val code: Int = optInt(TextDecryptor.decrypt("ALI1MSD5", "sAndaPd7"))
                    // Only 2xx codes count as success. For example, 200 and 299 pass, while 300 or
                    // a missing code (optInt gives 0) fail.
                    val status: Boolean = code in 200..299
                    val jsonStr = optString(TextDecryptor.decrypt("OalySLD6", "xaFI9y7p"), "")
                    if (status && jsonStr.isNotBlank()) {
                        // 数据结构
                        val jsonObject =
                            JSON.parseObject(jsonStr)
                        val payloadString: String? =
                            jsonObject?.getString(TextDecryptor.decrypt("6tN7lPuS", "V/g+r8rI"))
                        // When the payload field is absent, the fallback decrypted string is
                        // parsed instead.
                        val listData: WidgetStyleBean = Gson().fromJson(
                            payloadString
                                ?: TextDecryptor.decrypt("uYvX5ERv", "IaWO4awJ"),
                            WidgetStyleBean::class.java
                        )

                        // A null list keeps the earlier styles, but the user day count below is
                        // still applied.
                        listData.moduleStyleConfigList?.let {
                            WIDGET_NOTIFIED_STYLE_LIST = it
                        }
                        UserConfig.setUserDays(listData.userNewDays)
                    }
                }
                // This sits outside the success check, so the caller continues even after a failed
                // or empty response, using whatever list was already there.
                function()
            }
        })
    }

    fun isNotCustomNatureChannel(): Boolean {
        // Example: a channel of 200 returns true and 199 returns false.
        return CommonConfig.activityChannel.toInt() >= 200
    }

    fun startPostHeartbeat() {
        val heartbeatTime = LocalDataManager.getHeartbeatTime()
        // The stored value must split into at least two integer parts, the first and later
        // intervals in minutes. Otherwise the index or toInt below throws.
        if (heartbeatTime.isNotEmpty()) {
            val split = heartbeatTime.split(TextDecryptor.decrypt("wm+6c70B", "nY0kEpQx"))

            val firstIntervalTime = split[0] //首次心跳间隔
            val firstHeartbeat = firstIntervalTime.toInt()

            val intervalTime: String = split[1] //后续心跳间隔
            val nextHeartbeat = intervalTime.toInt()

            Log.i(TextDecryptor.decrypt("8LZvktN7", "D9IfkxT5"), "${firstHeartbeat} 分钟，后续心跳：${nextHeartbeat}")

            // Overwrites the 1-minute defaults. An empty stored value leaves them unchanged.
            HeartBeatConfig.firstHeartbeatIntervalMinutes = firstHeartbeat
            HeartBeatConfig.nonFirstHeartbeatIntervalMinutes = nextHeartbeat

        }
    }

}
