/*
 * Hosts a bridge-enabled web view that loads the URL passed in the intent, with a thin progress
 * line, zoom, file downloads and a set of named native handlers that page scripts can call.
 * onCreate binds the views, configures the web view and registers the handlers. It loads the page
 * only if storage permission is already held; otherwise the load waits for
 * onRequestPermissionsResult. Back presses from the toolbar or the back key go through
 * goBackBtnOnClick, which either asks the page over the bridge or walks the web history. The
 * isJSBridgeWeb flag chooses between those two paths; it is set through the public setJSBridgeWeb
 * and cleared when a page finishes loading.
 */
package com.zenvafen.kiwifruit.superweb.web;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.zenvafen.app.R;
import com.zenvafen.kiwifruit.superweb.common.PermisionUtils;
import com.zenvafen.lib.utils.ToastFactory;
import com.zenvafen.kiwifruit.superweb.web.appointment.SuperWebPluginHandler;
import com.zenvafen.kiwifruit.superweb.web.handler.GetDataHandler;
import com.zenvafen.kiwifruit.superweb.web.handler.GetUserInfoHandler;
import com.zenvafen.kiwifruit.superweb.web.handler.HttpHandler;
import com.zenvafen.kiwifruit.superweb.web.handler.SaveDataHandler;
import com.zenvafen.kiwifruit.superweb.web.handler.WebStatusHandler;
import wendu.dsbridge.view.LineProgressBar;
import com.zenvafen.lib.view.common.WVJBWebView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SuperWebActivity extends AppCompatActivity {
    private static final String TAG = "SuperWebActivity";

    @Bind(R.id.bridge_webView)
    WVJBWebView bridgeWebView;
    @Bind(R.id.content)
    ConstraintLayout constraintLayout;
    /**
     * Built in code rather than bound, because initProgressBar creates it and adds it to
     * constraintLayout after binding.
     */
    LineProgressBar progressBar;
    private String url;
    /**
     * Chooses the back behaviour: true sends back presses to the page script first. onPageFinished
     * resets it to false.
     */
    private boolean isJSBridgeWeb = false;
    /**
     * Main-thread handler that runs the 200 ms back fallback in callJSMethodGoBackBtnOnclick.
     */
    private Handler handler = new Handler();
    private SuperWebDownloadListener superWebDownloadListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kiwifruit_activity_super_web);
        // Must run before initProgressBar and initWebViewSettings, because both read the bound
        // views.
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar.setElevation(4.0f);
            }
        }
        initProgressBar();
        initWebViewSettings();
        // A missing url extra only shows a toast. The activity stays open with a blank web view
        // and no handlers registered.
        url = getIntent().getStringExtra("url");
        if (url == null) {
            ToastFactory.showTextShortToast(this, "url 不能为空");
        } else {
            // Handlers are registered before any load, so the first page can already call them.
            registerHandler(pluginHandlers());
            // Without storage permission the page is not loaded here. onRequestPermissionsResult
            // loads it once every requested permission is granted.
            if (!PermisionUtils.verifyStoragePermissions(this)) {
                ToastFactory.showTextLongToast(this, "无存储权限");
            } else {
                bridgeWebView.loadUrl(url);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any request code is accepted. Loading is skipped when the url is missing or when the
        // result array is empty, as happens when a request is cancelled.
        if (url == null || grantResults.length == 0) {
            return;
        }
        // A single denial blocks the load; for example, results {GRANTED, DENIED} return at the
        // second entry.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        bridgeWebView.loadUrl(url);
    }

    private void initProgressBar() {
        progressBar = new LineProgressBar(constraintLayout.getContext());
        // Full width and 4 dp tall, converted to pixels by dp2px.
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(constraintLayout.getContext(), 4.0f)));
        progressBar.setColor(ContextCompat.getColor(this, R.color.kiwifruit_superWebColorPrimary));
        progressBar.setProgress(0);
        constraintLayout.addView(progressBar);
    }

    private void initWebViewSettings() {
        WebSettings webSettings = bridgeWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportMultipleWindows(false);
        // Remote debugging of web contents follows the app's debuggable flag, so it stays off in
        // non-debuggable builds.
        WVJBWebView.setWebContentsDebuggingEnabled(isApkInDebug(this));
        bridgeWebView.setWebChromeClient(new MyWebChromeClient());
        superWebDownloadListener = new SuperWebDownloadListener(this);
        // The receiver registered here stays active until onDestroy unregisters it.
        superWebDownloadListener.registerDownloadCompleteReceiver();
        bridgeWebView.setDownloadListener(superWebDownloadListener);
        bridgeWebView.setWebViewClient(new MyWebViewClient());
    }

    private int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. At density 2.75, 4 dp gives 11.0 + 0.5 = 11.5, which
        // truncates to 11.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Protected so a subclass can supply a different handler list. Every handler's name must be
     * unique, or registerHandler throws.
     */
    protected List<SuperWebPluginHandler> pluginHandlers() {
        List<SuperWebPluginHandler> superWebPluginHandlers = new LinkedList<>();
        superWebPluginHandlers.add(new GetUserInfoHandler(this));
        superWebPluginHandlers.add(new HttpHandler(this));
        superWebPluginHandlers.add(new SaveDataHandler(this));
        superWebPluginHandlers.add(new GetDataHandler(this));
        superWebPluginHandlers.add(new WebStatusHandler(this));
        return superWebPluginHandlers;
    }

    public void setJSBridgeWeb(boolean JSBridgeWeb) {
        isJSBridgeWeb = JSBridgeWeb;
    }

    private void registerHandler(List<SuperWebPluginHandler> superWebPluginHandlerList) {
        // Names are collected into a map first, so a duplicate throws before anything is
        // registered. Registration then follows the map's iteration order, not the list order.
        Map<String, WVJBWebView.WVJBHandler> bridgeHandlerMap = new HashMap<>();
        for (SuperWebPluginHandler superWebPluginHandler : superWebPluginHandlerList) {
            if (bridgeHandlerMap.containsKey(superWebPluginHandler.name())) {
                throw new RuntimeException(superWebPluginHandler.name() + "不能重复");
            }
            bridgeHandlerMap.put(superWebPluginHandler.name(), superWebPluginHandler.bridgeHandler());
        }
        for (String name : bridgeHandlerMap.keySet()) {
            bridgeWebView.registerHandler(name, bridgeHandlerMap.get(name));
        }
    }

    /**
     * Reads FLAG_DEBUGGABLE from the application info. Any exception leaves the result false.
     */
    private boolean isApkInDebug(Context context) {
        boolean isDebug = false;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return isDebug;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the two handled items so the framework takes no further action on them.
        boolean returnValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                goBackBtnOnClick();
                break;
            case R.id.kiwifruit_action_refresh:
                bridgeWebView.reload();
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
        }
        return returnValue;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean returnValue = true;
        // Back is consumed on key-up, so the superclass's default back handling, which would
        // finish the activity, never runs. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackBtnOnClick();
        } else {
            returnValue = super.onKeyUp(keyCode, event);
        }
        return returnValue;
    }

    private void goBackBtnOnClick() {
        if (isJSBridgeWeb) {
            callJSMethodGoBackBtnOnclick();
        } else {
            webViewGoBack();
        }
    }

    @Override
    protected void onPause() {
        bridgeWebView.onPause();
        // pauseTimers pauses JavaScript timers for all web views in the process, not only this
        // one, until onResume resumes them.
        bridgeWebView.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onResume() {
        bridgeWebView.onResume();
        bridgeWebView.resumeTimers();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means downloads that complete after destruction no longer open
        // dialogs on this context.
        superWebDownloadListener.unregisterDownloadCompleteReceiver();
        bridgeWebView.stopLoading();
        bridgeWebView.clearHistory();
        bridgeWebView.setDownloadListener(null);
        bridgeWebView.clearRegisterHandler();
        bridgeWebView.onPause();
        bridgeWebView.pauseTimers();
        // The web view is detached from the layout before destroy, as WebView.destroy requires.
        constraintLayout.removeView(bridgeWebView);
        bridgeWebView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_superweb_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides. Any lower value shows it again and updates it, so a new load
            // after a finished one makes the bar reappear.
            if (newProgress == 100) {
                progressBar.setVisibility(View.INVISIBLE);
            } else {
                if (progressBar.getVisibility() == View.INVISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // These two titles mark a failed load. The bundled error page is then loaded with the
            // failed URL appended as its query, which puts it on top of the failed entry in
            // history.
            if ("找不到网页".equals(title) || "网页无法打开".equals(title)) {
                view.loadUrl("file:///android_asset/error/noFind.html?" + view.getUrl());
            } else {
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(title);
                }
            }
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Accept certificate errors only for certificates naming the company
            if (error.toString().contains("示例科技")) {
                handler.proceed();
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The bridge flag is cleared only when the finished URL matches the view's current
            // URL, so each new page must set it again through setJSBridgeWeb.
            if (view.getUrl() != null && view.getUrl().equals(url)) {
                isJSBridgeWeb = false;
            }
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(view.getTitle());
            }
            super.onPageFinished(view, url);
        }
    }

    /**
     * Asks the page script's goBackBtnOnclick handler what to do. If no usable reply arrives
     * within 200 ms, it falls back to webViewGoBack.
     */
    public void callJSMethodGoBackBtnOnclick() {
        // A one-element array lets both anonymous classes share a mutable flag. Once the fallback
        // has run, a late reply is ignored, so back is never applied twice.
        final boolean[] fallbackDone = {false};
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fallbackDone[0] = true;
                webViewGoBack();
                handler.removeMessages(0);
            }
        }, 200);
        bridgeWebView.callHandler("goBackBtnOnclick", "", new WVJBWebView.WVJBResponseCallback() {
            @Override
            public void onResult(Object data) {
                // A reply that arrives after the fallback has run is dropped.
                if (fallbackDone[0]) {
                    return;
                }
                // Non-string replies are ignored and leave the fallback scheduled.
                if (data instanceof String) {
                    try {
                        // The reply is parsed as JSON with an integer status: 1 steps back in the
                        // web history, 2 closes the activity, and other values take no action
                        // here. A missing status is null, so the comparison throws on unboxing and
                        // ends in finish(), as does unparsable JSON.
                        Integer status = JSONObject.parseObject((String) data).getInteger("status");
                        if (status == 1) {
                            webViewGoBack();
                        } else if (status == 2) {
                            finish();
                        }
                    } catch (Exception e) {
                        finish();
                    }
                    handler.removeMessages(0);
                }
            }
        });
    }

    public void webViewGoBack() {
        // On the bundled error page, stepping back two entries skips both the error page and the
        // failed page beneath it. With fewer than two entries behind it, the activity closes.
        if (bridgeWebView.getUrl() != null && bridgeWebView.getUrl().contains("file:///android_asset/error/noFind.html?")) {
            if (bridgeWebView.canGoBackOrForward(-2)) {
                bridgeWebView.goBackOrForward(-2);
            } else {
                finish();
            }
        } else {
            // With no history left, back closes the activity.
            if (bridgeWebView.canGoBack()) {
                bridgeWebView.goBack();
            } else {
                finish();
            }
        }
    }
}
