/*
 * Passes a page's close request on to its container. The fields are protected so that subclasses
 * can reach the context, the WebView and the container.
 */
package com.talratra.guang.pack.activity;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import unnamed.WebContainer;

/**
 * The JS interface the SDK's web pages register on their WebView ({@link SdkWebActivity}, under
 * {@link #NAME}); the app's facade may subclass it. Its one call closes the hosting page.
 */
public class YGSdkWebInterface {
    public static final String NAME = "YGSdkWebInterface";

    protected final Context context;
    protected final WebView webView;
    protected final WebContainer container;

    public YGSdkWebInterface(Context context, WebView webView, WebContainer container) {
        this.context = context;
        this.webView = webView;
        this.container = container;
    }

    @JavascriptInterface
    public void close() {
        // JavaScript interface methods run on a WebView background thread, so close is posted to
        // the view's UI thread.
        webView.post(container::close);
    }
}
