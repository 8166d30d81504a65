/*
 * Shows a web page, given by the launching Intent's "url" extra, in a WebView titled as the user
 * agreement. A plain WebViewClient is installed, so followed links load in the same view.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrono.jinhhhcccrrr.R;

/**
 * 网页展示（用户协议等），加载 extra "url"
 */
public class WebViewDisplayActivity extends BaseViewActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_web_view_display);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTitle("用户协议");
        webView = findViewById(R.id.web_view);
        // Links open inside this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void initListener() {

    }
}
