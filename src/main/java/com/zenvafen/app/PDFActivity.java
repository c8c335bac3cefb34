/*
 * Shows a PDF downloaded from a URL passed in the intent. Callers start it through
 * loadPDFActivity, which stores the path under the INFO extra. init reads the path back, shows a
 * progress dialog, downloads the file with HttpUtils using this activity as the tag, and streams
 * the response body into the bound PDFView. The dialog is dismissed on a network failure, a
 * rendering error or a completed load, and onDestroy hands the same tag to HttpUtils.cancel.
 */
package com.zenvafen.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import butterknife.Bind;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.zenvafen.app.utils.HttpUtils;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.ui.util.DialogFactory;
import com.zenvafen.lib.utils.ToastFactory;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PDFActivity extends AppBackTitleActivity {
    private final String TAG = PDFActivity.class.getSimpleName();
    /**
     * Intent extra key that loadPDFActivity writes the document URL to and init reads it from.
     */
    public static final String INFO = "INFO";

    /**
     * Starts the viewer from any Context. An empty or null path opens the screen but loads
     * nothing.
     */
    public static void loadPDFActivity(Context context, String path) {
        Intent mIntent = new Intent(context, PDFActivity.class);
        mIntent.putExtra(INFO, path);
        context.startActivity(mIntent);
    }

    @Bind(R.id.pdfView)
    PDFView pdfView;

    @Override
    protected int getContentView() {
        return R.layout.activity_pdf;
    }

    /**
     * Shared by the network and PDF callbacks; onFailure, onError and loadComplete each dismiss
     * it.
     */
    private Dialog mDialog;

    @Override
    protected void init() {
        String url = getIntent().getStringExtra(INFO);

        // With no URL, no dialog is created and no request is made.
        if (!TextUtils.isEmpty(url)) {
            mDialog = DialogFactory.createProgressDialog(this);
            mDialog.show();
            // Passing this activity as the tag lets onDestroy cancel by the same key.
            HttpUtils.doGet(url, this, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastFactory.showTextShortToast(PDFActivity.this,e.getMessage());
                    mDialog.dismiss();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        Log.d("PDFActivity", " HttpUtils.doGet.onResponse");
                        // The body stream goes straight to the viewer. Pages change by vertical
                        // swipe, double-tap is on, the first page opens, no password or scroll
                        // handle is set, and pages have no gap.
                        pdfView.fromStream(response.body().byteStream())
                                .enableSwipe(true) // allows to block changing pages using swipe
                                .swipeHorizontal(false)
                                .enableDoubletap(true)
                                .defaultPage(0)
                                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                                .password(null)
                                .scrollHandle(null)
                                .enableAntialiasing(true)
                                // spacing between pages in dp. To define spacing color, set view background
                                .spacing(0)
                                .onError(new OnErrorListener() {
                                    @Override
                                    public void onError(Throwable t) {
                                        Log.d("PDFActivity", "onError.onError.Throwable:" + t.getLocalizedMessage());
                                        mDialog.dismiss();
                                    }
                                })
                                .onLoad(new OnLoadCompleteListener() {
                                    @Override
                                    public void loadComplete(int nbPages) {
                                        Log.d("PDFActivity", "OnLoadCompleteListener.loadComplete.nbPages:" + nbPages);
                                        mDialog.dismiss();
                                    }
                                })
                                .load();
                    } catch (Exception e) {
                        // Exceptions from reading the body or setting up the viewer are only
                        // printed.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same tag that init passed to doGet.
        HttpUtils.cancel(PDFActivity.this);
    }
}
