package com.ju.lang.ad.web

import android.content.Context
import android.webkit.WebView
import com.talratra.guang.pack.activity.YGSdkWebInterface
import unnamed.WebContainer

/**
 * js调用安卓接口
 */
open class TorreRixSdkWebInterface(
    context: Context,
    webView: WebView,
    container: WebContainer
) : YGSdkWebInterface(context, webView, container)
