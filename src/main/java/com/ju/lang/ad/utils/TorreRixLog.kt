package com.ju.lang.ad.utils

import android.util.Log

object TorreRixLog {

    private const val TAG = "TorreRixAdSdk"

    fun log(msg: String) {
        Log.e(TAG, msg)
    }

    fun logInfo(subTag: String, content: String) {
        // The tag becomes "TorreRixAdSdk_" plus subTag, e.g. "TorreRixAdSdk_net".
        Log.e("${TAG}_${subTag}", content)
    }
}
