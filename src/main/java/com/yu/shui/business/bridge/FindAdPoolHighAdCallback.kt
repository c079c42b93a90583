/*
 * Serializes each JSON result with toString and passes it to the bridge handler's setProgressData,
 * not to complete.
 */
package com.yu.shui.business.bridge

import com.branevan.game.data.callback.DataCallback
import org.json.JSONObject
import unnamed.BridgeHandler

class FindAdPoolHighAdCallback(private val handler: BridgeHandler): DataCallback{


    override fun callback(jsonObject: JSONObject) {
        handler.setProgressData(jsonObject.toString())
    }

}
