package com.ixsavel.english.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixsavel.english.R;
import com.ixsavel.english.common.AppKeyManager;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.net.HttpClientManager;

/**
 * Shows the page of the "url" extra (moved to the server setting), titled by the "name" extra.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String name = getIntent().getStringExtra(AppKeyManager.EXTRA_NAME);
        if (!TextUtils.isEmpty(name)) {
            ((TextView) findViewById(R.id.tv_title)).setText(name);
        }
        WebView webView = findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(HttpClientManager.toServer(getIntent().getStringExtra(AppKeyManager.EXTRA_URL)));
    }
}
