/*
 * Receives the callback's JSON result and ignores it, so no bridge handler is ever notified.
 */
package com.yu.shui.business.bridge

import com.branevan.game.data.callback.DataCallback
import org.json.JSONObject

class GetSystemConfigCallback: DataCallback{



    override fun callback(jsonObject: JSONObject) {
        // 结果不做处理
    }

}
