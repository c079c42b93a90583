/*
 * Exposes two methods to JavaScript running in a WebView. printLog writes page messages to the SDK
 * log under this class's tag. reportJSException parses a JSON error report on a background
 * coroutine and sends its stacktrace and name to UMCrash as a custom log.
 */
package com.yu.shui.business.bridge

import android.webkit.JavascriptInterface
import com.branevan.game.business.log.GBSdkLog
import com.umeng.umcrash.UMCrash
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class WebJavaScripCrashInterface {
    // 创建 CoroutineScope
    private val appScope = CoroutineScope(Dispatchers.Default)
    private val TAG: String = "WebJavaScripCrashInterface"
    @JavascriptInterface
    fun printLog(str: String?) {
        // A null message is logged as the text "null", because Kotlin's toString on a null
        // receiver returns that string.
        GBSdkLog.logI(TAG, str.toString())
    }

    @JavascriptInterface
    fun reportJSException(str: String?) {
        // A null report is dropped without launching any coroutine.
        str?.let {
            // Parsing runs on Dispatchers.Default, so the JavaScript call returns without waiting
            // for it.
            appScope.launch {
                try {
                    val jsonObject = JSONObject(str)
                    val name = jsonObject.optString("name")
                    val stacktrace = jsonObject.optString("stacktrace")
                    UMCrash.generateCustomLog(stacktrace,name)
                } catch (throwable: Exception) {
                    throwable.printStackTrace()
                }
            }
        }
    }
}
