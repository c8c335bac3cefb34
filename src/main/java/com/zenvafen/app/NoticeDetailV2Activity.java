/*
 * Shows one notice from the newer data model: the title and publish time come from the notice in
 * the starting Intent, while the author, body and attachments come from a detail request keyed by
 * notice id and user id. init reads the notice, prepares the attachment list and WebView, and
 * starts loadData, whose success callback fills the author, the WebView, the adapter and the share
 * text. A progress dialog opened by loadData closes on either callback or when the page reaches
 * full progress. There is no sign-in control here.
 */
package com.zenvafen.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.velsaza.adapter.SuperSimpleAdapter;
import com.velsaza.page.view.inter.IBackTitleView;
import com.retrofit.ICallBackDisposable;
import com.zenvafen.app.common.Setting;
import com.zenvafen.app.netdata.NoticeDetailV2;
import com.zenvafen.app.netdata.NoticeV2;
import com.zenvafen.app.retrofit.IDataCallbackListener;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.app.utils.DownloadFileDialogFactory;
import com.zenvafen.app.utils.UrlUtil;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.ui.util.DialogFactory;
import com.zenvafen.lib.utils.LogUtil;
import com.zenvafen.lib.utils.TimeFormatUtil;
import com.zenvafen.lib.utils.ToastFactory;
import com.zenvafen.lib.utils.Utils;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NoticeDetailV2Activity extends AppBackTitleActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.author)
    TextView author;
    @Bind(R.id.dateTime)
    TextView dateTime;
    @Bind(R.id.annexListView)
    ListView annexListView;
    @Bind(R.id.webView)
    WebView webView;

    private AnnexAdapter adapter;
    /**
     * Notice from the starting Intent; init, loadData and the share button all read it, so the
     * extra must be present.
     */
    private NoticeV2.NoticeV2Response.DataBean notice;

    private Dialog dialog;


    /**
     * Starts empty, so sharing before the detail arrives sends an empty content part; the success
     * callback fills it with the body's plain text.
     */
    private String content = "";

    @Override
    protected int getContentView() {
        // Reuses the layout of NoticeDetailActivity; only the five bound views are used here.
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void init() {
        dialog = DialogFactory.createProgressDialog(this);
        notice = (NoticeV2.NoticeV2Response.DataBean) getIntent().getSerializableExtra("KEY_NOTICE");

        adapter = new AnnexAdapter(this);
        annexListView.setAdapter(adapter);

        loadData();

        title.setText(notice.getTitle());
        // publishTime must be a decimal string of epoch milliseconds, because Long.parseLong
        // throws on anything else, null included.
        dateTime.setText(TimeFormatUtil.yMd.format(new Date(Long.parseLong(notice.getPublishTime()))));

        webView = Utils.setWebview(webView, true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading in the same view keeps link taps inside this page.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
                                       @Override
                                       public void onProgressChanged(WebView view, int newProgress) {
                                           // Full page progress closes the dialog that loadData
                                           // opened, whether or not a request callback has run
                                           // yet.
                                           if (newProgress == 100) {
                                               dialog.dismiss();
                                           }
                                       }
                                   }

        );

        actionTitleView.setRight(
                new IBackTitleView.LeftBackTitleScript(true, "分享", -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent textIntent = new Intent(android.content.Intent.ACTION_SEND);
                        textIntent.setType("text/plain");

                        textIntent.putExtra(Intent.EXTRA_TEXT,
                                "标题：" + notice.getTitle() + "；内容：" + content);
                        startActivity(Intent.createChooser(textIntent, "分享"));
                    }
                }));
    }


    private void loadData() {
        dialog.show();


        // The notice id is sent as is, together with the user id; the null first argument means
        // this method shows and dismisses the dialog itself.
        YZNetworkApiV3.INSTANCE.post(null, new NoticeDetailV2.NoticeDetailV2Request(
                        new NoticeDetailV2.NoticeDetailV2Param(notice.getId(),
                                DataManager.getDBUserInfo().getUserId())),
                new TypeToken<ResponseV3<NoticeDetailV2.NoticeDetailV2Response>>() {
                },
                new IDataCallbackListener<NoticeDetailV2.NoticeDetailV2Response>() {

                    @Override
                    public void onSuccess(@NotNull final NoticeDetailV2.NoticeDetailV2Response response) {

                        dialog.dismiss();

                        final NoticeDetailV2.NoticeDetailV2Response.DataBean data = response.getData();
                        // The author comes only from the detail, so it stays blank until this
                        // callback runs.
                        author.setText(data.getAuthor());

                        String html = data.getContent();//内容（富文本编辑）
                        // Null or empty content is replaced by 无内容, so the view shows a
                        // placeholder.
                        if (TextUtils.isEmpty(html)) {
                            html = "无内容";
                        }

                        // Image URLs in the markup are rewritten by UrlUtil before the HTML is
                        // loaded with no base URL.
                        html = UrlUtil.replaceLocalImageUrl(html);

                        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

                        if (data.getAttachments() != null) {
                            //附件
                            List<NoticeDetailV2.NoticeDetailV2Response.DataBean.AttachmentsBean> fileList =
                                    data.getAttachments();
                            // One Annex row per attachment, with its url as the path; the adapter
                            // is notified once, after the loop.
                            for (NoticeDetailV2.NoticeDetailV2Response.DataBean.AttachmentsBean file : fileList) {
                                adapter.addSrcData(new AnnexAdapter.Annex(file.getFileName(), file.getUrl()));
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Reads the raw content, so the placeholder never becomes share text; when
                        // content is null the field keeps its empty default.
                        if (data.getContent() != null) {
                            content = Html.fromHtml(data.getContent()).toString();
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Throwable e) {
                        dialog.dismiss();
                        // The failure path closes the dialog and shows the error message as a long
                        // toast.
                        ToastFactory.showTextLongToast(NoticeDetailV2Activity.this, e.getMessage());
                    }
                }, new ICallBackDisposable() {
                    @Override
                    public void callback(@NotNull Disposable disposable) {
                        // The request's Disposable is handed to the activity through
                        // addDisposable.
                        addDisposable(disposable);
                    }
                });

    }


    /**
     * Shows each attachment as an underlined file name that opens a download dialog when tapped.
     */
    static class AnnexAdapter extends SuperSimpleAdapter<AnnexAdapter.Annex> {

        AnnexAdapter(@NotNull Context context) {
            super(context, R.layout.item_annex, null, new int[]{R.id.filename});
        }

        @Override
        protected void doViewConvertViewNotNull(@NotNull View convertView,
                                                @NotNull ViewHolder viewHolder, @NotNull final Annex data, int position) {
            super.doViewConvertViewNotNull(convertView, viewHolder, data, position);
            TextView textView = (TextView) viewHolder.get(R.id.filename);
            textView.setText(Html.fromHtml("附件:<u>" + data.getFileName() + "</u>"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String fileName = data.getFileName();//文件名称
                    String fileUrl = data.getFilePath();//文件路径
                    if (fileUrl.startsWith("https:/") || fileUrl.startsWith("http://")) {
                        fileUrl = data.getFilePath();
                    } else {
                        fileUrl = Setting.getInstance().getAnnexServerUrl() + data.getFilePath();
                    }

                    LogUtil.d("下载文件url", fileUrl);

                    Dialog dialog =
                            DownloadFileDialogFactory
                                    .createDownloadFileDialog(mContext, fileName, fileUrl);
                    // Nothing is shown when the factory returns no dialog.
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            });
        }

        /**
         * Immutable name-and-path pair for one attachment row.
         */
        static class Annex {
            //新建类Annex，存入文件名和路径的
            private String fileName;
            private String filePath;

            Annex(String fileName, String filePath) {
                this.fileName = fileName;
                this.filePath = filePath;
            }

            public String getFileName() {
                return fileName;
            }

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
