/*
 * Reads the title, address and origin in initData, finds and configures the web view in initView,
 * wires its clients in initListener and loads the page in loadData. This order means the web view
 * exists before it is wired and loaded. Subclasses can change the settings through configWebView
 * and the title handling through updateTitle, and fromType is kept for them.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.study.respiratory.R;

/**
 * Shows the page of the extra "url" in the app, titled by the extra "title" until the page names
 * itself. key_from tells where it was opened from (1 a notification, 2 an agreement or notice).
 * The back key goes back through the visited pages first.
 */
public abstract class WebViewActivity extends ToolbarActivity {
    protected WebView webView;
    protected String title;
    protected int fromType;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected String getToolbarTitle() {
        // Read straight from the intent, so it does not depend on initData having run.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void initData(Intent intent) {
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        fromType = intent.getIntExtra("key_from", 0);
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web_view);
        configWebView(webView);
    }

    @Override
    public void initListener() {
        // A plain client keeps followed links inside this web view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Every title the page reports replaces the toolbar title.
                updateTitle(pageTitle);
            }
        });
    }

    @Override
    public void loadData() {
        // With no address, the page stays empty.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    protected void configWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A wide viewport with overview mode lays the page out at its own width, then zooms out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    protected void updateTitle(String text) {
        mToolbar.setTitle(text);
    }

    @Override
    public void onBackPressed() {
        // Back first walks back through the web view's history; only when there is no earlier page
        // does it close the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
