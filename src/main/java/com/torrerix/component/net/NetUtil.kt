/*
 * Thin wrappers over GameNetSdk for GET and POST calls. Each adds the product and channel fields,
 * and POST also adds the device id. A 2xx response body is parsed with Gson into the requested
 * class. Every error or non-2xx status reaches the callback as null.
 */
package com.torrerix.component.net

import android.util.Log

import com.google.gson.Gson
import com.torrerix.component.ComponentApi
import com.branevan.game.utils.net.GameNetSdk

import org.json.JSONObject

object NetUtil {
    fun <T> getRequest(url: String, params: JSONObject, clazz: Class<T>, callback: (T?) -> Unit) {
        // These keys are written into the caller's own JSONObject, replacing any existing values
        // with the same names.
        params.put("prdId", ComponentApi.productId)
        params.put("channel", ComponentApi.channel)
        GameNetSdk.get(url, params, object : GameNetSdk.HttpCallback {
            override fun onError(response: GameNetSdk.ResponseData) {
                callback(null)
            }

            override fun onResponse(response: GameNetSdk.ResponseData) {
                val code = response.code
                // The status range includes every 2xx code, so 204 counts as success and 304 does
                // not. Gson returns null for a null or empty body.
                if (code in 200..299) {
                    val data = Gson().fromJson(response.body, clazz)
                    callback(data)
                    return
                }
                callback(null)
                return
            }

        })
    }

    fun <T> postRequest(url: String, params: JSONObject, clazz: Class<T>, callback: (T?) -> Unit) {
        params.put("prdId", ComponentApi.productId)
        params.put("channel", ComponentApi.channel)
        // Only POST requests carry the device id.
        params.put("phoneId", ComponentApi.deviceId)
        Log.e("请求", "postRequest: $params")
        GameNetSdk.post(url, params, object : GameNetSdk.HttpCallback {
            override fun onError(response: GameNetSdk.ResponseData) {
                callback(null)
            }

            override fun onResponse(response: GameNetSdk.ResponseData) {
                val code = response.code
                if (code in 200..299) {
                    val data = Gson().fromJson(response.body, clazz)
                    callback(data)
                    return
                } else {
                    callback(null)
                    return
                }
            }

        })
    }
}
