/*
 * Wraps a GameNetSdk HTTP callback so the caller's lambda gets a body decoded by Gson into clazz,
 * or null.
 */
package com.page.travel.util

import com.google.gson.Gson
import com.branevan.game.utils.net.GameNetSdk

class PostRequestCallback(private val callback: (Any?) -> Unit, clazz: Class<*>) : GameNetSdk.HttpCallback {
    // 将 Class 设置为类的属性
    private val clazz: Class<*> = clazz

    override fun onError(response: GameNetSdk.ResponseData) {
        callback.invoke(null)
    }

    override fun onResponse(response: GameNetSdk.ResponseData) {
         // Only codes 200 to 299 are parsed; a 500 response, like onError, passes null to the
         // lambda.
         if ((200..299).contains(response.code)) {
            val gson = Gson()
            callback.invoke(gson.fromJson(response.body, clazz))
        } else {
            callback.invoke(null)
        }
    }



}
