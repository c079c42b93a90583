/*
 * Receives a deferred bridge answer as one JSONObject.
 */
package com.branevan.game.data.callback

import org.json.JSONObject

/** The answer of a bridge call that completes later, as one JSON object. */
interface DataCallback {
    fun callback(jsonObject: JSONObject)
}
