/*
 * Loads one URL into a WebView with JavaScript and DOM storage enabled, and shows the page's title
 * in a bar above it. The system back goes through the page history until none is left.
 */
package com.torrerix.component.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.torrerix.component.R

/**
 * 网页页面
 *
 * Shows the "tabUrl" extra in a WebView. The bar with the back button and the page title shows
 * unless "needBackBtn" is false. The system back goes back in the page history first.
 */
class ComponentTabActivity : FragmentActivity() {

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.component_activity_tab)
        // A missing extra loads an empty URL.
        val tabUrl = intent.getStringExtra("tabUrl") ?: ""
        val needBackBtn = intent.getBooleanExtra("needBackBtn", true)

        val title = findViewById<TextView>(R.id.component_tab_title)
        // Hiding the bar also hides its back button; the system back still works.
        findViewById<View>(R.id.component_tab_bar).visibility = if (needBackBtn) View.VISIBLE else View.GONE
        findViewById<View>(R.id.component_tab_back).setOnClickListener {
            finish()
        }

        webView = findViewById(R.id.component_tab_web)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Links open in this WebView, not in a browser.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, pageTitle: String?) {
                // A null title clears the bar's text.
                title.text = pageTitle ?: ""
            }
        }
        webView.loadUrl(tabUrl)

        // Enabled from the start, so it handles every back press while this activity is shown.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    finish()
                }
            }
        })
    }

    override fun onDestroy() {
        // The WebView is destroyed with the activity, so the page stops running and its resources
        // are released.
        webView.destroy()
        super.onDestroy()
    }
}
