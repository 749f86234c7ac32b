/*
 * Shows in a WebView the page whose address comes from the launching intent's web_url extra.
 * initData stores that address and sets up the toolbar. initEvents fills the toolbar labels, turns
 * on zoom, wide viewport and JavaScript, loads the page and installs a client. That client answers
 * key events by reloading the same address.
 */
package com.syveria.childclock.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.syveria.childclock.R;
import com.syveria.childclock.base.ToolbarActivity;

public class WebActivity extends ToolbarActivity {

    @BindView(R.id.wv_web)
    WebView mWebView;
    String webUrl;

    @Override
    protected void initData(Bundle savedInstanceState) {
        getIntent().getStringExtra("web_from");
        getIntent().getStringExtra("web_title");
        // May be null if the intent carries no web_url extra.
        webUrl = getIntent().getStringExtra("web_url");
        setupToolbar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initEvents() {
        mTvTitle.setText(getTitleText());
        mTvLeftMenu.setText(getLeftMenuText());
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.loadUrl(this.webUrl);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new ReloadWebViewClient());
    }

    private class ReloadWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
            // Every key event the WebView offers reloads webUrl, and returning true keeps the key
            // from the page.
            WebActivity.this.mWebView.loadUrl(WebActivity.this.webUrl);
            return true;
        }
    }
}
