/*
 * Hosts the game page in a WebView that initView builds and adds to the subclass's container, and
 * acts as the IBridgeCallback the bridge works through. Calls from the page's `_dsbridge` object
 * arrive in JsBridge.call, and script goes back to the page through evaluateJavascript. Back
 * presses and permission requests also pass through here. takeOverBackPressed decides whether back
 * becomes an onBackPressed() call in the page, and requestPermission reports one all-granted
 * result. The WebView lives from onViewCreated until onDestroyView.
 */
package com.branevan.game.business.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import com.branevan.game.business.bridge.IBridgeCallback
import com.branevan.game.business.permission.PermissionCallback
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.yu.shui.business.bridge.CocosBridgeHandle
import com.yu.shui.business.bridge.WebBridgeInterfaceImp
import com.yu.shui.business.bridge.WebJavaScripCrashInterface

/**
 * An H5 game in an X5 WebView. The page reaches WebBridgeInterfaceImp through the JS object
 * `_dsbridge` (call(method, args), see CocosBridgeHandle) and reports script crashes through
 * `_jsCrash` (WebJavaScripCrashInterface). A subclass gives the WebView's container and its own
 * views, may serve requests itself and shows an error view when the main page fails.
 */
abstract class GameWebFragment(layoutId: Int) : Fragment(layoutId), IBridgeCallback {

    private var webView: WebView? = null

    private var permissionCallback: PermissionCallback? = null

    /**
     * Registered as a field so that it exists before the fragment is created, as
     * registerForActivityResult requires. An empty permission array makes all() true, so the
     * callback then hears true.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            permissionCallback?.onResult(result.values.all { it })
            // Cleared after one answer, so each callback is called at most once.
            permissionCallback = null
        }

    /**
     * Starts disabled, so the back key acts normally until the page calls
     * takeOverBackPressed(true).
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() = handleBackPressed()
    }

    private val bridge by lazy { WebBridgeInterfaceImp(this) }

    /** The page's way into the bridge. */
    inner class JsBridge {
        @JavascriptInterface
        fun call(method: String, args: String): String =
            CocosBridgeHandle.dispatch(bridge, this@GameWebFragment, method, args)
    }

    abstract fun getWebViewContainer(): ViewGroup?

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed along with the view and added
        // again for each new view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        initView()
    }

    open fun initView() {
        val web = WebView(requireContext())
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
                this@GameWebFragment.shouldInterceptRequest(view, request)

            override fun onPageFinished(view: WebView?, url: String?) = hideErrorView()

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only a failing main page shows the error view; failed images, scripts and other
                // subresources do not.
                if (request?.isForMainFrame == true) showErrorView()
            }
        }
        web.addJavascriptInterface(JsBridge(), "_dsbridge")
        web.addJavascriptInterface(WebJavaScripCrashInterface(), "_jsCrash")
        // With no container, the WebView is still kept in webView and can load URLs, but it is
        // never shown.
        getWebViewContainer()?.addView(web, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView = web
    }

    fun getWebView(): WebView? = webView

    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    override fun reload() {
        webView?.reload()
    }

    /** Null lets the WebView load the request itself. */
    open fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? = null

    open fun showErrorView() {
    }

    open fun hideErrorView() {
    }

    override fun getContextInstance() = context

    override fun getActivityInstance() = activity

    override fun isActivityRunning(): Boolean = isAdded && activity?.isFinishing == false

    override fun evaluateJavascript(evaluateValue: String) {
        // Posted through the view so the script runs on the WebView's thread, whatever thread the
        // bridge call came from; webView is checked again because the view may be gone by then.
        webView?.post { webView?.evaluateJavascript(evaluateValue, null) }
    }

    override fun handleBackPressed() = evaluateJavascript("onBackPressed()")

    override fun takeOverBackPressed(takeOverBackPressed: Boolean) {
        backCallback.isEnabled = takeOverBackPressed
    }

    override fun gameBegin() {
    }

    override fun requestPermission(array: Array<String>, callback: PermissionCallback?) {
        // Only one callback is held: a second request before the first answer replaces it, and the
        // first callback is never called.
        permissionCallback = callback
        permissionLauncher.launch(array)
    }

    override fun onDestroyView() {
        // Destroyed before super and then cleared, so loadUrl, reload or evaluateJavascript after
        // this do nothing.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
