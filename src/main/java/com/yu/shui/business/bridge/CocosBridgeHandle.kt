/*
 * Routes string calls from game script to methods on a bound object by reflection. Answers to
 * asynchronous calls go back through IBridgeCallback.evaluateJavascript as a script call.
 * bindInterface must run before any call; until both fields are set, callNative returns an empty
 * string without touching anything. dispatch tries handler shapes in a fixed order: async
 * completion, data callback, one JSONObject argument, then no arguments.
 */
package com.yu.shui.business.bridge

import com.branevan.game.business.bridge.CocosCompletionHandler
import com.branevan.game.business.bridge.IBridgeCallback
import com.branevan.game.data.callback.DataCallback

import org.json.JSONObject

/**
 * Where a game script's calls reach the bound bridge. A call is a method name and a JSON text
 * {"data": {...}, "callback": "name"}: the bridge method of that name taking (JSONObject,
 * CocosCompletionHandler) or (JSONObject, DataCallback) answers later by running `name(value)`
 * in the game; one taking (JSONObject) answers at once with its result as text ("" for none).
 */
object CocosBridgeHandle {

    /**
     * Both fields are replaced together by each bindInterface and are plain, unsynchronized
     * statics.
     */
    private var bridge: Any? = null

    private var bridgeCallback: IBridgeCallback? = null

    @JvmStatic
    fun bindInterface(bridge: Any, bridgeCallback: IBridgeCallback) {
        this.bridge = bridge
        this.bridgeCallback = bridgeCallback
    }

    /** Called by the Cocos script through its reflection bridge (a static method of this class). */
    @JvmStatic
    fun callNative(method: String, args: String): String {
        val target = bridge ?: return ""
        return dispatch(target, bridgeCallback ?: return "", method, args)
    }

    fun dispatch(target: Any, host: IBridgeCallback, method: String, args: String): String {
        // A blank args string counts as an empty call. Non-blank text that is not a JSON object
        // makes the JSONObject constructor throw, and dispatch does not catch it.
        val call = if (args.isBlank()) JSONObject() else JSONObject(args)
        // A missing data object becomes an empty one. optString gives "" for a missing callback,
        // which rules out both callback forms below.
        val data = call.optJSONObject("data") ?: JSONObject()
        val callbackName = call.optString("callback")
        // javaClass.methods returns public methods only, inherited ones included. Overloads
        // sharing the name are all kept, and each shape below picks one by exact parameter types.
        val methods = target.javaClass.methods.filter { it.name == method }
        val async = methods.firstOrNull {
            it.parameterTypes.contentEquals(arrayOf(JSONObject::class.java, CocosCompletionHandler::class.java))
        }
        // The async form is used only when a callback name was given. Without one, the lookup
        // falls through: a method that exists only in the async form then fails every later check
        // and the call returns "".
        if (async != null && callbackName.isNotEmpty()) {
            async.invoke(target, data, ScriptHandler(host, callbackName))
            return ""
        }
        val withData = methods.firstOrNull {
            it.parameterTypes.contentEquals(arrayOf(JSONObject::class.java, DataCallback::class.java))
        }
        if (withData != null && callbackName.isNotEmpty()) {
            // The DataCallback result is turned into its JSON text, which ScriptHandler then
            // quotes, so the game receives it as one string argument rather than an object.
            withData.invoke(target, data, object : DataCallback {
                override fun callback(jsonObject: JSONObject) = ScriptHandler(host, callbackName).complete(jsonObject.toString())
            })
            return ""
        }
        val sync = methods.firstOrNull { it.parameterTypes.contentEquals(arrayOf(JSONObject::class.java)) }
        if (sync != null) {
            // Returns the result's toString, or "" when the method returns null or is void, since
            // invoke then yields null.
            return sync.invoke(target, data)?.toString() ?: ""
        }
        return methods.firstOrNull { it.parameterCount == 0 }?.invoke(target)?.toString() ?: ""
    }

    /** Answers a call by running its callback function in the game with the value as a string. */
    private class ScriptHandler(private val host: IBridgeCallback, private val name: String) :
        CocosCompletionHandler {
        override fun complete(value: String?) {
            // JSONObject.quote wraps the value in double quotes and escapes quotes and control
            // characters, so it lands in the generated call as a single string literal. A null
            // value is sent as an empty string.
            host.evaluateJavascript("$name(${JSONObject.quote(value ?: "")})")
        }

        override fun complete() {
            host.evaluateJavascript("$name()")
        }

        /**
         * Progress runs the same callback as a completion, so the game cannot tell the two apart
         * from the call alone.
         */
        override fun setProgressData(value: String?) = complete(value)
    }
}
