/*
 * Opens the address from the url extra in a WebView that it builds itself, with JavaScript on and
 * YGSdkWebInterface registered. A page calls the interface's close, which ends in this activity's
 * close and finishes it.
 */
package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.WebContainer;

/**
 * One of the SDK's web pages (policy, agreement): the address it is given in a WebView, with the
 * SDK's JS interface registered.
 */
public class SdkWebActivity extends Activity implements WebContainer {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, SdkWebActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing title extra sets a null title.
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // The activity serves as both the Context and the WebContainer. The interface is added
        // before loadUrl, so it is already present on the first page.
        webView.addJavascriptInterface(new YGSdkWebInterface(this, webView, this), YGSdkWebInterface.NAME);
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a url the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void close() {
        finish();
    }
}
