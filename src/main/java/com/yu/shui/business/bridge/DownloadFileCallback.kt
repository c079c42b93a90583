/*
 * Serializes the callback's JSON object whole with toString and passes it unchanged to the bridge
 * handler's complete method.
 */
package com.yu.shui.business.bridge

import com.branevan.game.data.callback.DataCallback
import org.json.JSONObject
import unnamed.BridgeHandler

class DownloadFileCallback(private val handler: BridgeHandler): DataCallback{

    override fun callback(jsonObject: JSONObject) {
        handler.complete(jsonObject.toString())
    }

}
