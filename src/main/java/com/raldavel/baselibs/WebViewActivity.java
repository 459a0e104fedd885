/*
 * Shows the page whose address comes in the intent's "url" string extra, in the WebView of the
 * activity_web layout, with JavaScript and DOM storage turned on.
 */
package com.raldavel.baselibs;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页页面，显示intent中"url"的网址
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected int layoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this page, not in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // Loaded last so that the first page already uses the settings and client set above.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setListenner() {
    }
}
