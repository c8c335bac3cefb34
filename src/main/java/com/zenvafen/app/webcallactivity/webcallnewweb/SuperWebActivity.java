/*
 * Shows a web page for a reading item and uploads how many seconds the reader stayed. `mCreate`
 * rejects anything but the "web" open type, loads the URL and wires the page clients. The first
 * finished page load starts the chronometer. Back keys and toolbar buttons walk the `WebView`
 * history first. Once there is no history left, they call `upReadTime`, which shows a loading
 * dialog, posts the seconds and finishes the activity on every path. `onStop` and `onRestart`
 * pause the count and resume it from the shown value.
 */
package com.zenvafen.app.webcallactivity.webcallnewweb;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Chronometer;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.zenvafen.app.AppApplication;
import com.zenvafen.app.R;
import com.zenvafen.app.base.BaseNavigationActivity;
import com.zenvafen.app.network.NetWorkCallBack;
import com.zenvafen.app.network.NetWorkManager;
import com.zenvafen.app.network.business.UpReadTime;
import com.zenvafen.app.view.actionbar.NavigationToolbar;

import java.util.Objects;

import wendu.dsbridge.view.LineProgressBar;

public class SuperWebActivity extends BaseNavigationActivity {

    @Bind(R.id.super_web_webview)
    WebView super_web_webview;
    @Bind(R.id.super_web_timer)
    Chronometer super_web_timer;
    @Bind(R.id.super_web_framelayout)
    RelativeLayout super_web_framelayout;

    private LineProgressBar progressBar;

    /**
     * True until the first page finishes; later navigations neither hide nor reset the timer.
     */
    private boolean isfirstweb = true;

    private String id;
    private String type;
    private String title;
    private String url;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void mCreate(@Nullable Bundle savedInstanceState) {

        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            finish();
            return;
        }
        String openType = bundle.getString("openType");
        if (!Objects.equals(openType, "web")) {
            AppApplication.getInstance().showToast("暂不支持次类型读物");
            finish();
            return;
        }
        title = bundle.getString("title");
        if (TextUtils.isEmpty(title)) {
            setTitle("web");
        } else {
            setTitle(title);
        }
        url = bundle.getString("url");
        id = bundle.getString("id");
        type = bundle.getString("type");
        // The bar must exist before `loadUrl`, because the page callbacks set its progress and
        // visibility.
        initProgressBar();
        super_web_webview.loadUrl(url);
        // Exposes this activity to page scripts under the name "android".
        super_web_webview.addJavascriptInterface(this, "android");
        super_web_webview.setWebChromeClient(webChromeClient);
        super_web_webview.setWebViewClient(webViewClient);

        WebSettings webSettings = super_web_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);//是否使能JavaScript
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭缓存
        webSettings.setSupportZoom(true);//设置缩放
        webSettings.setBuiltInZoomControls(true);//显示放大缩小
    }

    /**
     * The close button does not finish directly; `upReadTime` posts the time and then finishes.
     */
    @Override
    protected void initNavigationCloseBar(NavigationToolbar headerNav) {
        headerNav.setNavigationLeftItemCloseOnClickLis(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upReadTime();
            }
        });
    }

    @Override
    protected void initNavigationHeaderBar(NavigationToolbar headerNav) {
        headerNav.setNavigationLeftItemBackOnClickLis(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rule as the hardware back key: page history first, then upload the time
                // and leave.
                if (super_web_webview.canGoBack()) {
                    super_web_webview.goBack();
                } else {
                    upReadTime();
                }
            }
        });
    }

    /**
     * Field initialisers run when the activity is built, so these clients exist before `mCreate`
     * passes them to the `WebView`.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // The base is set only once, so the count covers the whole stay from the first loaded
            // page, not from each page.
            if (isfirstweb) {
                super_web_timer.setVisibility(View.VISIBLE);
                //获取进入网页的时间
                super_web_timer.setBase(SystemClock.elapsedRealtime());
                // The plain format shows "MM:SS", and "H:MM:SS" past an hour, which upReadTime
                // parses.
                super_web_timer.setFormat(null);
                super_web_timer.start();
                isfirstweb = false;
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            // Before the first page finishes the timer is hidden; afterwards it stays visible
            // across navigations.
            if (isfirstweb) {
                super_web_timer.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            android.app.AlertDialog.Builder b2 = new android.app.AlertDialog.Builder(view.getContext());
            b2.setMessage(message).setPositiveButton("确定", null);
            b2.setCancelable(false);
            b2.create().show();
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

        // Feeds 0 to 100 into the bar; `onPageFinished` hides it.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }
    };

    private void initProgressBar() {
        progressBar = new LineProgressBar(super_web_framelayout.getContext());
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(super_web_framelayout.getContext(), 4)));
        progressBar.setProgress(0);
        progressBar.setColor(ContextCompat.getColor(this, R.color.dsbridge_superWebColorPrimary));
        super_web_framelayout.addView(progressBar);
    }

    private int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected int initContentViewId() {
        return R.layout.activity_super_web;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // At the first page, back uploads the reading time; upReadTime finishes the activity once
        // the post answers.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (super_web_webview.canGoBack()) {
                super_web_webview.goBack();
                return true;
            } else {
                upReadTime();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super_web_timer.stop();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        // Unlike the file reader, the timer resumes unconditionally, even if no page has finished
        // loading yet.
        super_web_timer.setBase(convertStrTimeToLong(super_web_timer.getText().toString()));
        super_web_timer.start();
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super_web_webview.destroy();
        super_web_webview = null;
        super.onDestroy();
    }

    protected long convertStrTimeToLong(String strTime) {
        String[] timeArry = strTime.split(":");
        long longTime = 0;
        if (timeArry.length == 2) {
            longTime = Integer.parseInt(timeArry[0]) * 1000 * 60 + Integer.parseInt(timeArry[1]) * 1000;
        } else if (timeArry.length == 3) {
            longTime = Integer.parseInt(timeArry[0]) * 1000 * 60 * 60 + Integer.parseInt(timeArry[1]) * 1000 * 60 + Integer.parseInt(timeArry[2]) * 1000;
        }
        return SystemClock.elapsedRealtime() - longTime;
    }

    /**
     * Shows a loading dialog first. Every branch then dismisses it and finishes the activity: at
     * once when the timer or host is missing, otherwise on the UI thread after the post succeeds
     * or fails.
     */
    private void upReadTime() {
        AppApplication.getInstance().showLoadingDialog("", "", this);
        String id = this.id;
        String type = this.type;
        if (super_web_timer != null){
            // Reads "MM:SS" or "H:MM:SS"; "05:30" gives 0 + 300 + 30 = 330 seconds.
            String[] timerString = super_web_timer.getText().toString().split(":");
            // Three parts means "H:MM:SS", so part 0 is hours; minutes and seconds are always the
            // last two parts.
            int hour = timerString.length > 2 ? Integer.parseInt(timerString[0]) * 3600 : 0;
            int minutes = Integer.parseInt(timerString[timerString.length - 2]) * 60;
            int seconds = Integer.parseInt(timerString[timerString.length - 1]);
            int total = hour + minutes + seconds;
            String time = String.valueOf(total);
            // The request carries the logged-in user's id, the item id and type from the bundle,
            // and the seconds as a string.
            UpReadTime.UpReadTimeRequest timeRequest = new UpReadTime.UpReadTimeRequest(AppApplication.getInstance().getAppConfig().getUserInfo().getUserId(), id, time, type);

            String oaHost = AppApplication.getInstance().getAppConfig().getAppConfigOnline("oa_host");
            // A missing or empty host skips the upload but still closes the screen.
            if (oaHost == null){
                AppApplication.getInstance().cancelLoadingDialog();
                this.finish();
                return;
            }
            if (TextUtils.isEmpty(oaHost)){
                AppApplication.getInstance().cancelLoadingDialog();
                this.finish();
                return;
            }
            NetWorkManager.getInstance().postReadTime(timeRequest,oaHost+"/trainManage/trainPhoneRead/insertSecond" , new NetWorkCallBack() {
                @Override
                public void success(Object object, String message) {
                    Log.i(TAG, "success: 视频时间上传成功");
                    SuperWebActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppApplication.getInstance().cancelLoadingDialog();
                            SuperWebActivity.this.finish();
                        }
                    });
                }

                @Override
                public void fail(String error) {
                    Log.i(TAG, "fail: "+error);
                    SuperWebActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppApplication.getInstance().cancelLoadingDialog();
                            SuperWebActivity.this.finish();
                        }
                    });
                }
            });
        }else {
            AppApplication.getInstance().cancelLoadingDialog();
            this.finish();
        }
    }
}
