/*
 * Reduces a response to the boolean at body.data.filter and completes the bridge handler with it
 * as text, or calls complete with no argument when body is blank or data is missing.
 */
package com.yu.shui.business.bridge

import com.branevan.game.data.callback.DataCallback
import org.json.JSONObject
import unnamed.BridgeHandler

class GetCommonFilterCallback(private val handler: BridgeHandler) : DataCallback {

    override fun callback(jsonObject: JSONObject) {
        val body = jsonObject.optString("body")

        if (body.isNullOrBlank()) {
            handler.complete()
            return
        }

        // 解析 body 数据
        val bodyObj = JSONObject(body)
        val data = bodyObj.optJSONObject("data")

        if (data == null) {
            handler.complete()
            return
        }

        // 获取 filter 并处理
        val filter = data.optBoolean("filter", false)
        // For example, a body of {"data":{}} has no filter key, so the default false applies and
        // complete receives "false".
        handler.complete(filter.toString())
    }
}
