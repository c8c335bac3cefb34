/*
 * Hosts a web page whose title and address arrive together in the INFO string-array extra, with
 * optional zoom and dialog flags. init sets up the web view, takes the title from the first entry
 * and loads the second; an array without exactly two entries closes the screen with a toast
 * instead. PDF links open a separate PDF screen, Word files offer a download dialog, and other
 * links load in the same view. Back, from the key or the title-bar icon, steps through web history
 * first.
 */
package com.zenvafen.app;

import android.app.Dialog;
import android.support.annotation.CallSuper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.velsaza.page.view.inter.IBackTitleView;
import com.zenvafen.app.utils.DownloadFileDialogFactory;
import com.zenvafen.app.utils.YZUtils;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.utils.StatusBarCompat;
import com.zenvafen.lib.utils.ToastFactory;
import com.zenvafen.lib.utils.Utils;
import com.zenvafen.lib.view.common.ProgressWebView;

public class WebActivity extends AppBackTitleActivity {
    public static final String INFO = "INFO";//WebActivity的标题+网址
    public static final String ZOOM = "zoom";
    public static final String SHOW_DIALOG = "SHOW_DIALOG";
    @Bind(R.id.webView)
    ProgressWebView webView;

    @Override
    protected int getContentView() {
        return R.layout.activity_web;
    }

    private void initWebView() {
        webView = (ProgressWebView) Utils.setWebview(webView, getIntent().getBooleanExtra(ZOOM, true));
        webView.setWebViewClient(getWebViewClient());
    }

    /**
     * Subclasses may override this to supply their own client. Because shouldOverrideUrlLoading
     * always returns true, the view never loads a link on its own; only the last branch calls
     * loadUrl.
     */
    protected WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matching is by suffix only, so a link such as report.pdf?x=1 falls through to
                // the last branch and loads in the view.
                if (url.endsWith(".pdf")) {
                    PDFActivity.loadPDFActivity(WebActivity.this, url);
                } else if (url.endsWith(".doc") || url.endsWith(".docx")) {
                    // The file name is the last path segment, e.g. a link ending in
                    // /files/plan.docx gives plan.docx.
                    String[] fileArr = url.split("/");
                    if (fileArr != null) {
                        String name = fileArr[fileArr.length - 1];
                        Dialog dialog = DownloadFileDialogFactory.createDownloadFileDialog(WebActivity.this, name, url);
                        if (dialog != null) {
                            dialog.show();
                        }
                    } else {
                        ToastFactory.showTextShortToast(WebActivity.this, "地址异常:" + url);
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ToastFactory.showTextShortToast(WebActivity.this, description);
            }
        };
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back in web history while any exists, and falls through to
        // the default handling, which leaves the screen, only when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @CallSuper
    @Override
    protected void init() {
        StatusBarCompat.compat(this, getResources().getColor(R.color.back_title_bg));
        initWebView();

        String[] info = getIntent().getStringArrayExtra(INFO);
        boolean showDialog = getIntent().getBooleanExtra(SHOW_DIALOG, true);
        webView.setCanShowDialog(showDialog);
        if (info != null && info.length > 0) {
            actionTitleView.setTitle(info[0]);
        }
        actionTitleView.setLeft(new IBackTitleView.LeftBackTitleScript(true, "", R.drawable.back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the back key, the title-bar icon sends the user to the main screen when
                // no history remains, instead of just leaving this one.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    YZUtils.goToMainActivity(WebActivity.this);
                }
            }
        }));
        if (info == null || info.length != 2) {
            ToastFactory.showTextShortToast(getApplication(), "您请求的网页正在更新...");
            finish();
        } else {
            loadHtml(info[1]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.releaseAllWebViewCallback();
    }

    /**
     * Hook for subclasses to change how the start address is loaded; the default loads it
     * unchanged.
     */
    protected void loadHtml(String requestUrl){
        webView.loadUrl(requestUrl);
    }
}
