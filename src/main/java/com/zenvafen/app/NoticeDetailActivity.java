/*
 * Shows one notice: the header comes from the notice passed in the starting Intent, and the body,
 * attachments and the current user's sign-in box come from a detail request. init reads the
 * notice, sets up the attachment list and WebView, and starts loadData, whose success callback
 * fills the WebView, the attachment adapter, the share text and the sign-in box. A progress dialog
 * shown by loadData is dismissed by either request callback or when the page reaches full
 * progress. Checking the sign-in box posts a sign-in request, and changeCheckBoxState sets the
 * box's text, checked state and clickability for each outcome.
 */
package com.zenvafen.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.velsaza.adapter.SuperSimpleAdapter;
import com.velsaza.page.view.inter.IBackTitleView;
import com.retrofit.ICallBackDisposable;
import com.zenvafen.app.common.Setting;
import com.zenvafen.app.netdata.Notice;
import com.zenvafen.app.netdata.NoticeDetail;
import com.zenvafen.app.netdata.NoticeSignIn;
import com.zenvafen.app.retrofit.IDataCallbackListener;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.app.utils.DownloadFileDialogFactory;
import com.zenvafen.app.utils.UrlUtil;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;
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

public class NoticeDetailActivity extends AppBackTitleActivity {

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

    @Bind(R.id.hasSignIn)
    CheckBox checkBox;

    /**
     * Rows of the attachment list; only the detail request's success callback fills it.
     */
    private AnnexAdapter adapter;
    /**
     * Notice from the starting Intent; init, loadData, the sign-in request and the share button
     * all read it.
     */
    private Notice.NoticeResponse.NotifyNormal notice;
    /**
     * One progress dialog shared by the page load, the detail request and the sign-in request.
     */
    private Dialog dialog;
    /**
     * Plain text of the notice body for sharing; it stays null until a detail response with
     * non-null content arrives.
     */
    private String content;

    @Override
    protected int getContentView() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void init() {
        dialog = DialogFactory.createProgressDialog(this);
        // The extra must hold a serialized NotifyNormal under KEY_NOTICE; without it notice is
        // null and the calls below fail on it.
        notice = (Notice.NoticeResponse.NotifyNormal) getIntent().getSerializableExtra("KEY_NOTICE");//通知公告实体

        adapter = new AnnexAdapter(this);
        annexListView.setAdapter(adapter);

        // The request runs asynchronously, so the header below is filled from the Intent's notice
        // while the detail is still loading.
        loadData();

        title.setText(notice.getTitle());
        author.setText(notice.getAuthor());
        // getCreateDate is taken as epoch milliseconds for Date and printed with the shared yMd
        // formatter.
        dateTime.setText(TimeFormatUtil.yMd.format(new Date(notice.getCreateDate())));

        // setWebview returns the view to use, so the field takes its result before the clients are
        // attached.
        webView = Utils.setWebview(webView, true);
         //设置Web视图
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        //进度条
        webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // Full page progress closes the dialog that loadData opened, whether or
                        // not a request callback has run yet.
                        if (newProgress == 100) {
                            dialog.dismiss();
                        }
                    }
                }

        );

        actionTitleView.setRight(new IBackTitleView.LeftBackTitleScript(true,"分享", -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shares the title and content as plain text through the system chooser; content
                // is whatever the last successful load left in the field.
                Intent textIntent = new Intent(android.content.Intent.ACTION_SEND);
                textIntent.setType("text/plain");

                textIntent.putExtra(Intent.EXTRA_TEXT, "标题：" + notice.getTitle() + "；内容：" + content);
                startActivity(Intent.createChooser(textIntent, "分享"));
            }
        }));
    }




    private void loadData() {
        dialog.show();
        Integer itemId = notice.getNoticeId();
        try {
            // Round-trips the id through its text form and a double, so a value whose text reads
            // 12.0 becomes 12; if parsing throws, itemId keeps the value read above.
            itemId = (int) Double.parseDouble(String.valueOf(notice.getNoticeId()));//小数转整数，去除 ".00"
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first argument is null here, so this method shows and dismisses the dialog itself;
        // the sign-in request below passes the dialog instead.
        YZNetworkApiV3.INSTANCE.post(null,
                new NoticeDetail.NoticeDetailRequest(new NoticeDetail.NoticeDetailParam(
                        itemId, DataManager.getDBUserInfo().getUserType())),
                new TypeToken<ResponseV3<NoticeDetail.NoticeDetailResponse>>() {
                },
                new IDataCallbackListener<NoticeDetail.NoticeDetailResponse>() {

                    @Override
                    public void onSuccess(@NotNull final NoticeDetail.NoticeDetailResponse response) {


                        dialog.dismiss();

                        final NoticeDetail.NoticeDetailResponse.DataBean data = response.getData();

                        String html = data.getContent();//内容（富文本编辑）
                        // Image URLs in the markup are rewritten by UrlUtil before the HTML is
                        // loaded as UTF-8 text/html with no base URL.
                        html = UrlUtil.replaceLocalImageUrl(html);
                         //从网络获取数据并加载
                        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

                        if (data.getFileList() != null) {
                             //附件
                            List<NoticeDetail.NoticeDetailResponse.DataBean.FileItem > fileList = data.getFileList();
                            // Each attachment becomes one Annex row holding its name and path; the
                            // adapter is notified once, after all rows are added.
                            for (NoticeDetail.NoticeDetailResponse.DataBean.FileItem file : fileList) {
                                adapter.addSrcData(new AnnexAdapter.Annex(file.getFileName(), file.getFilePath()));
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // Html.fromHtml strips the markup, so the share text carries only the
                        // readable body.
                        if (data.getContent()!=null)
                            content = Html.fromHtml(data.getContent()).toString();


                        //查找当前用户，按其签到状态显示签到按钮
                        if (response.getData().getUserList() != null) {
                            // Only the entry whose account equals the logged-in account counts;
                            // the loop stops at the first match, and if none matches the box keeps
                            // its layout visibility.
                            List<NoticeDetail.NoticeDetailResponse.DataBean.UserItem> mUserList = response.getData().getUserList();
                            for (NoticeDetail.NoticeDetailResponse.DataBean.UserItem userItem : mUserList) {
                                if (DataManager.getDBUserInfo().getAccount().equals(userItem.getUser().getAccount())) {
                                     checkBox.setVisibility(View.VISIBLE);
                                    // A sign status of 0 means not signed and passes true, which
                                    // leaves the box unchecked and clickable; this runs before the
                                    // listener is attached, so setting the initial state sends no
                                    // request.
                                    changeCheckBoxState(userItem.getSignStatus() == 0);//0为未签到
                                    checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            // changeCheckBoxState(true) unchecks the box and fires
                                            // this listener again; returning on unchecked keeps
                                            // that reset from posting another request.
                                            if (!isChecked) {
                                                return;
                                            }
                                            // Sends the notice id as read from the notice, not the
                                            // itemId computed in loadData, and hands the dialog to
                                            // the network helper.
                                            YZNetworkApiV3.INSTANCE.post(dialog,
                                                    new NoticeSignIn.NoticeSignInRequest(
                                                            new NoticeSignIn.NoticeSignInParam(notice.getNoticeId())),
                                                    new TypeToken<ResponseV3<YZResponse>>() {
                                                    },
                                                    new IDataCallbackListener<YZResponse>() {
                                                        @Override
                                                        public void onSuccess(@NotNull YZResponse response) {
                                                            // Success locks the box as signed: checked,
                                                            // relabelled and no longer clickable; the box is
                                                            // already checked, so no second change event fires.
                                                            changeCheckBoxState(false);
                                                        }

                                                        @Override
                                                        public void onFailure(@NotNull Throwable e) {
                                                            // Failure puts the box back in its unsigned,
                                                            // clickable state and shows the error message.
                                                            changeCheckBoxState(true);
                                                            ToastFactory.showTextLongToast(NoticeDetailActivity.this, e.getMessage());
                                                        }
                                                    },
                                                    bindDestroyEvent());
                                        }
                                    });
                                    break;
                                }
                            }
                        } else {
                            // Without a user list no sign-in box is offered.
                            checkBox.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Throwable e) {
                        // The dialog also closes on failure, and the error's message is shown as a
                        // long toast.
                        dialog.dismiss();
                        ToastFactory.showTextLongToast(NoticeDetailActivity.this, e.getMessage());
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
     * The flag means the user may still sign: true gives an unchecked, clickable box labelled 签到,
     * and false gives a checked, unclickable box labelled 已签到. setChecked can fire the sign-in
     * listener, which reacts only to checking.
     */
    private void changeCheckBoxState(boolean hasSignIn) {
        if (hasSignIn) {
            checkBox.setChecked(false);
            checkBox.setText("签到");
            checkBox.setClickable(true);
        } else {
            checkBox.setText("已签到");
            checkBox.setChecked(true);
            checkBox.setClickable(false);
        }
    }

    /**
     * Lists attachments as underlined file names; tapping one builds a download URL and opens a
     * download dialog for it.
     */
    static class AnnexAdapter extends SuperSimpleAdapter<AnnexAdapter.Annex> {

        AnnexAdapter(@NotNull Context context) {
            super(context, R.layout.item_annex, null, new int[]{R.id.filename});
        }

        @Override
        protected void doViewConvertViewNotNull(@NotNull View convertView, @NotNull ViewHolder viewHolder,
                                                @NotNull final Annex data, int position) {
            super.doViewConvertViewNotNull(convertView, viewHolder, data, position);
                         TextView textView = (TextView) viewHolder.get(R.id.filename);
            textView.setText(Html.fromHtml("附件:<u>" + data.getFileName() + "</u>"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String fileName = data.getFileName();//文件名称
                    String fileUrl = data.getFilePath();//文件路径
                    if (fileUrl.startsWith("https:/")||fileUrl.startsWith("http://")){
                        fileUrl = data.getFilePath();
                    }
                    else
                    {
                        fileUrl = Setting.getInstance().getAnnexServerUrl() + data.getFilePath();
                    }

                    LogUtil.d("下载文件url",fileUrl);

                    Dialog dialog = DownloadFileDialogFactory.createDownloadFileDialog(mContext, fileName, fileUrl);
                    // When the factory returns no dialog, the tap does nothing further.
                    if (dialog != null)
                        dialog.show();
                }
            });
        }

        /**
         * Immutable name-and-path pair for one attachment row.
         */
        static class Annex{
            //新建类Annex，存入文件名和路径的
            private String fileName;
            private String filePath;

            Annex(String fileName,String filePath) {
                this.fileName = fileName;
                this.filePath = filePath;
            }
            public String getFileName(){
                return fileName;
            }
            public String getFilePath(){
                return filePath;
            }
        }
    }
}
