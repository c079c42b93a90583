/*
 * Turns a request JSON into a POST through GameNetSdk and answers both the error path and the
 * response path with one {code, body} object, so the caller gets the same shape either way.
 */
package com.branevan.game.data.net

import com.branevan.game.data.callback.DataCallback
import com.branevan.game.utils.net.GameNetSdk

import org.json.JSONObject

import unnamed.UrlBuilder

/**
 * A game's server request: {"url": path on the SDK's host, "param": body}. The answer is
 * {"code": HTTP status or -1, "body": the answer's text}, on the main thread.
 */
object RequestNetData {
    fun postRequest(request: JSONObject, callback: DataCallback) {
        val url = request.optString("url")
        // An absolute URL is used as it is. Otherwise the host's trailing slashes are dropped, so
        // host "H/" with url "/a" gives "H/a", and a missing url leaves just the host.
        val fullUrl = if (url.startsWith("http")) url else UrlBuilder.getHost().trimEnd('/') + url
        // A missing param, or one that is not an object, sends {}.
        val param = request.optJSONObject("param") ?: JSONObject()
        GameNetSdk.post(fullUrl, param, object : GameNetSdk.HttpCallback {
            override fun onError(response: GameNetSdk.ResponseData) = answer(response)

            override fun onResponse(response: GameNetSdk.ResponseData) = answer(response)

            private fun answer(response: GameNetSdk.ResponseData) {
                // On error, code is -1 and body holds the error message, or "" when there is none.
                callback.callback(JSONObject().put("code", response.code).put("body", response.body ?: ""))
            }
        })
    }
}
