/*
 * Opens the web screen built on AbsWebViewWithJSActivity for a given url: show stores the url
 * under KEY_URL and starts the activity, and startWebView returns that same extra to the base
 * class.
 */
package com.zenvafen.app;

import android.content.Context;
import android.content.Intent;

public class WebViewWithJsActivity extends AbsWebViewWithJSActivity {

    public static final String KEY_URL = "KEY_URL";
    public static final String TAG = WebViewWithJsActivity.class.getSimpleName();


    public static void show(Context context, String url) {
        Intent intent = new Intent(context, WebViewWithJsActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    String startWebView() {
        return getIntent().getStringExtra(KEY_URL);
    }


}
