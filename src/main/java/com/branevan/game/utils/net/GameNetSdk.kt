/*
 * Sends GET and POST requests through one shared OkHttpClient and hands each outcome to the caller
 * on the main thread. get and post build the request, execute enqueues it, and the answer goes
 * either to onResponse or, through deliverError, to onError. init replaces the client and the log
 * switch. Both are plain fields, so calls made before init use the default client with logging
 * off.
 */
package com.branevan.game.utils.net

import android.os.Handler
import android.os.Looper
import android.util.Log

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

/**
 * HTTP client of the game SDK, on OkHttp. A GET sends the params as its query string, a POST as
 * its JSON body. Every answer read whole goes to onResponse, whatever its code; a request that
 * gets none (bad URL, no connection) or whose body breaks off goes to onError with code -1.
 * Callbacks run on the main thread.
 */
object GameNetSdk {

    private const val TAG = "GameNetSdk"

    private val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")

    private val mainHandler = Handler(Looper.getMainLooper())

    private var enableLog = false

    /**
     * Used as it is until init replaces it with one built from the params.
     */
    private var client = OkHttpClient()

    /**
     * Settings read only when init runs, chained as in
     * GameNetSdk.init(ParamsBuilder().enableLog(true).needRetry(true)); changing the builder
     * afterwards has no effect.
     */
    class ParamsBuilder {

        var enableLog: Boolean = false

        var needRetry: Boolean = false

        fun enableLog(enableLog: Boolean): ParamsBuilder {
            this.enableLog = enableLog
            return this
        }

        fun needRetry(needRetry: Boolean): ParamsBuilder {
            this.needRetry = needRetry
            return this
        }
    }

    interface HttpCallback {
        fun onError(response: ResponseData)

        fun onResponse(response: ResponseData)
    }

    /**
     * code is the HTTP status, or -1 when no answer came; body is the answer's text, or the error
     * message.
     */
    class ResponseData(val code: Int, val body: String?)

    fun init(params: ParamsBuilder) {
        enableLog = params.enableLog
        /**
         * needRetry defaults to false, so init with a default builder turns off the connection
         * retry that the default OkHttpClient has.
         */
        client = OkHttpClient.Builder()
            .retryOnConnectionFailure(params.needRetry)
            .build()
    }

    fun get(url: String, params: JSONObject, callback: HttpCallback) {
        val httpUrl = HttpUrl.parse(url)
        if (httpUrl == null) {
            deliverError("bad url: $url", callback)
            return
        }
        val builder = httpUrl.newBuilder()
        for (key in params.keys()) {
            // Each value is sent as its toString, URL-encoded and added after any query already in
            // url, so {"a":1,"b":"x y"} gives ?a=1&b=x%20y; a JSON null is sent as the text null.
            builder.addQueryParameter(key, params.opt(key)?.toString())
        }
        execute(Request.Builder().url(builder.build()).get().build(), callback)
    }

    fun post(url: String, params: JSONObject, callback: HttpCallback) {
        val httpUrl = HttpUrl.parse(url)
        if (httpUrl == null) {
            deliverError("bad url: $url", callback)
            return
        }
        // The whole params object becomes the body, so an empty one sends {}.
        val body = RequestBody.create(JSON, params.toString())
        execute(Request.Builder().url(httpUrl).post(body).build(), callback)
    }

    private fun execute(request: Request, callback: HttpCallback) {
        if (enableLog) {
            Log.d(TAG, "${request.method()} ${request.url()}")
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                deliverError(e.message, callback)
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code()
                // The body is read here, off the main thread.
                val body = try {
                    // use closes the body after reading it; a response with no body passes null as
                    // its text.
                    response.body()?.use { it.string() }
                } catch (e: IOException) {
                    // A body that breaks off while reading counts as an error with code -1, even
                    // though a status had already arrived.
                    deliverError(e.message, callback)
                    return
                }
                if (enableLog) {
                    Log.d(TAG, "${request.url()} -> $code $body")
                }
                // Any status, 404 or 500 included, goes to onResponse and not to onError.
                mainHandler.post { callback.onResponse(ResponseData(code, body)) }
            }
        })
    }

    private fun deliverError(message: String?, callback: HttpCallback) {
        if (enableLog) {
            Log.d(TAG, "error: $message")
        }
        // Both callbacks are posted rather than called directly, so even a bad URL is answered
        // only after get or post has returned.
        mainHandler.post { callback.onError(ResponseData(-1, message)) }
    }
}
