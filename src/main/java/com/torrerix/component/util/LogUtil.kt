/*
 * Gates Android logging behind ComponentApi.enableLog. The single-argument methods fill in the
 * fixed tag and hand off to the tagged overloads, which write only when the flag is on.
 */
package com.torrerix.component.util

import android.util.Log
import com.torrerix.component.ComponentApi

object LogUtil {
    private const val TAG = "ComponentLog"
    fun logD(msg: String) {
        logD(TAG, msg)
    }

    fun logE(msg: String) {
        logE(TAG, msg)
    }

    fun logI(msg: String) {
        logI(TAG, msg)
    }

    fun logV(msg: String) {
        logV(TAG, msg)
    }

    /*
        *打印过长日志
        */
    fun logLongString(tag: String, str: String) {
        // Logs through Log.d directly, outside the enableLog check, in 1000-character slices. For
        // 2500 characters the slices are 0–1000, 1000–2000 and 2000–2500, while a string of
        // exactly 1000 goes out in one call.
        if (str.length > 1000) {
            var i = 0
            while (i < str.length) {
                Log.d(tag, str.substring(i, Math.min(i + 1000, str.length)))
                i += 1000
            }
        } else {
            Log.d(tag, str)
        }
    }

    fun logD(tag: String, msg: String) {
        if (ComponentApi.enableLog) {
            Log.d(tag, msg)
        }
    }

    fun logE(tag: String, msg: String) {
        if (ComponentApi.enableLog) {
            Log.e(tag, msg)
        }
    }

    fun logI(tag: String, msg: String) {
        if (ComponentApi.enableLog) {
            Log.i(tag, msg)
        }
    }

    fun logV(tag: String, msg: String) {
        if (ComponentApi.enableLog) {
            Log.v(tag, msg)
        }
    }
}
