/*
 * Opens a web page given in the intent inside an in-app WebView, with JavaScript and DOM storage
 * on and the page scaled to the screen width. Back steps through the page history before leaving,
 * and the WebView is destroyed with the activity.
 */
package com.bradelin.college.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradelin.college.R;
import com.bradelin.college.base.BaseActivity;

/**
 * Web page screen: loads extra "url" in a WebView under the title from extra "title".
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowTitleBar(true);
        setShowBack(true);
        String title = getIntent().getStringExtra("title");
        setTitle(title != null ? title : "");
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode fit pages laid out for desktop widths onto the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open inside this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void getInitData() {
        String url = getIntent().getStringExtra("url");
        // Without a url extra, the screen stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroying the WebView frees its page and resources when the activity goes away.
            webView.destroy();
        }
        super.onDestroy();
    }
}
