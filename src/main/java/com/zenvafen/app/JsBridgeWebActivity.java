package com.zenvafen.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvafen.app.base.BaseJsBridgeWebActivity;
import com.zenvafen.app.jshandler.YunZaiHandlerV5;

import wendu.dsbridge.DWebView;

/**
 * Shows the page whose address comes in the extra "bundle" (key "url"), with the JS bridge; the
 * bar shows the page's title. Links open in the same page. The page reaches YunZaiHandlerV5's
 * methods as "YunZaiV5.name".
 */
public class JsBridgeWebActivity extends BaseJsBridgeWebActivity {

    @Override
    protected int initContentViewId() {
        return R.layout.activity_js_bridge_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void mCreate(@Nullable Bundle savedInstanceState) {
        dWebView = (DWebView) findViewById(R.id.dWebView);
        WebSettings settings = dWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        dWebView.addJavascriptObject(new YunZaiHandlerV5(this), "YunZaiV5");
        dWebView.setWebViewClient(new WebViewClient());
        dWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            finish();
            return;
        }
        dWebView.loadUrl(bundle.getString("url"));
    }

    @Override
    protected void onDestroy() {
        dWebView.destroy();
        super.onDestroy();
    }
}
