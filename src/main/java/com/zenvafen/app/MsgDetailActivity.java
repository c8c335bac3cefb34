/*
 * Shows one message: init takes the MsgItem passed under KEY_ITEM, fills the header from it and
 * asks the presenter to load the full detail. The detail arrives through setData and replaces the
 * header, body and attachment list. Reply and forward open SendMsgActivity with fields from that
 * detail, so they do nothing until setData has run, and the share action sends the list item's
 * title and content as plain text. Attachment rows resolve their file path to a URL and open a
 * download dialog.
 */
package com.zenvafen.app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velsaza.adapter.SuperSimpleAdapter;
import com.velsaza.page.view.inter.IBackTitleView;
import com.zenvafen.app.common.Setting;
import com.zenvafen.app.contract.IMsgDetailContract;
import com.zenvafen.app.netdata.MessageDetail;
import com.zenvafen.app.utils.DownloadFileDialogFactory;
import com.zenvafen.lib.data.MsgItem;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.ui.util.DialogFactory;
import com.zenvafen.lib.utils.LogUtil;
import com.zenvafen.lib.utils.TimeFormatUtil;
import com.zenvafen.lib.utils.ToastFactory;

import java.util.Date;

public class MsgDetailActivity extends AppBackTitleActivity implements IMsgDetailContract.IMsgDetailView {
    /**
     * The starting intent must carry a Serializable MsgItem under this key; init casts it and
     * reads it straight away.
     */
    public static final String KEY_ITEM = "key_item";

    private AnnexAdapter adapter;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.dateTime)
    TextView dateTime;

    @Bind(R.id.receiver)
    TextView receiver;

    @Bind(R.id.content)
    TextView content;

    @Bind(R.id.sender)
    TextView sender;

    @Bind(R.id.annexListView)
    ListView annexListView;

    private Dialog dialog;
    private MsgItem msgItem;


    /**
     * Null until setData runs; onClick uses it as the signal that reply and forward may proceed.
     */
    private MessageDetail.MessageDetailResponse.DataBean detailBean;


    @Override
    public void setData(MessageDetail.MessageDetailResponse.DataBean dataBean) {
        this.detailBean = dataBean;
        // The adapter is cleared first so a repeated setData call does not duplicate attachment
        // rows; createDate is in epoch milliseconds and is formatted with yMd.
        adapter.clearData();
        title.setText(dataBean.getTitle());
        sender.setText("发件人:" + dataBean.getSender());
        receiver.setText("收件人:" + dataBean.getReceiver());
        dateTime.setText(TimeFormatUtil.yMd.format(new Date(dataBean.getCreateDate())));
        content.setText(dataBean.getContent());
        if (dataBean.getFileList() != null) {
            for (MessageDetail.MessageDetailResponse.DataBean.FileItem file : dataBean.getFileList()) {
                adapter.addSrcData(new AnnexAdapter.Annex(file.getFileName(), file.getFilePath()));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_msg_detail;
    }

    @Override
    protected void init() {
        // The presenter is created with this activity as its view and held only locally; it
        // reports back through the IMsgDetailView methods implemented below.
        IMsgDetailContract.IMsgDetailPresenter msgDetailPresenter = new IMsgDetailContract.MsgDetailPresenterImpl(this);

        dialog = DialogFactory.createProgressDialog(this);

        msgItem = (MsgItem) getIntent().getSerializableExtra(KEY_ITEM);
        adapter = new AnnexAdapter(this);

        annexListView.setAdapter(adapter);

        title.setText(msgItem.getTitle());
        sender.setText("发件人:" + msgItem.getSender());
        receiver.setText("收件人:" + msgItem.getReceiver());
        // The list item's createDate is already a display string, so it is set as is.
        dateTime.setText(msgItem.getCreateDate());

        // Null or empty content clears the body text.
        if (TextUtils.isEmpty(msgItem.getContent()))
            content.setText("");
        else
            content.setText(msgItem.getContent());
        // The detail is requested only after the header shows the list values, which setData then
        // overwrites.
        msgDetailPresenter.loadData(msgItem);
        // The share text uses msgItem, not detailBean, so it carries the list item's content even
        // after the detail loads.
        actionTitleView.setRight(new IBackTitleView.LeftBackTitleScript(true, "分享", -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent textIntent = new Intent(Intent.ACTION_SEND);
                textIntent.setType("text/plain");
                textIntent.putExtra(Intent.EXTRA_TEXT, "标题：" + msgItem.getTitle() + "；内容：" + msgItem.getContent());
                startActivity(Intent.createChooser(textIntent, "分享"));

            }
        }));

    }

    @OnClick({R.id.reply, R.id.forward})
    public void onClick(View view) {
        // Clicks before the detail arrives are ignored.
        if (detailBean == null)
            return;
        Intent intent = new Intent(this, SendMsgActivity.class);
        // Reply sends the title, sender and sender account with type 1; forward sends the title
        // and content with type 2; the type is stored in the field and then put into the intent.
        switch (view.getId()) {
            case R.id.reply:
                intent.putExtra(KEY_TITLE, detailBean.getTitle());
                intent.putExtra(KEY_SENDER, detailBean.getSender());
                intent.putExtra(KEY_SENDER_ACCOUNT, detailBean.getSenderAccount());
                type = 1;
                break;
            case R.id.forward:
                intent.putExtra(KEY_TITLE, detailBean.getTitle());
                intent.putExtra(KEY_CONTENT, detailBean.getContent());
                type = 2;
                break;
            default:
                break;

        }
        intent.putExtra(KEY_TYPE, type);
        startActivity(intent);

    }

    private int type;

    public static final String KEY_TITLE = "key_title";
    public static final String KEY_SENDER = "key_sender";
    public static final String KEY_SENDER_ACCOUNT = "key_senderaccount";
    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_TYPE = "key_type";

    @Override
    public void showProcessDialog() {
        dialog.show();
    }

    @Override
    public void dismissProcessDialog() {
        dialog.dismiss();
    }

    @Override
    public void showToast(String msg) {
        ToastFactory.showTextShortToast(this, msg);
    }

    private static class AnnexAdapter extends SuperSimpleAdapter<AnnexAdapter.Annex> {

        private AnnexAdapter(Context context) {
            super(context, R.layout.item_annex, null, new int[]{R.id.filename});
        }

        @Override
        protected void doViewConvertViewNotNull(View convertView, ViewHolder holder, final Annex data, final int position) {
            super.doViewConvertViewNotNull(convertView, holder, data, position);
            final TextView textView = (TextView) holder.get(R.id.filename);
            // The file name is wrapped in u tags and parsed by Html.fromHtml so that it shows
            // underlined after the attachment label.
            textView.setText(Html.fromHtml("附件:<u>" + data.getFileName() + "</u>"));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String fileName = data.getFileName();
                    String fileUrl = null;
                    // Paths starting with either checked prefix are used as is; any other path is
                    // appended to the annex server URL, so files/a.pdf becomes that URL followed
                    // by files/a.pdf.
                    if (data.getFilePath().startsWith("https:/") || data.getFilePath().startsWith("http://")) {
                        fileUrl = data.getFilePath();
                    } else {
                        fileUrl = Setting.getInstance().getAnnexServerUrl() + data.getFilePath();
                    }
                    LogUtil.d("下载文件url", fileUrl);

                    Dialog dialog = DownloadFileDialogFactory.createDownloadFileDialog(mContext, fileName, fileUrl);
                    // The factory may return null, in which case the click does nothing.
                    if (dialog != null)
                        dialog.show();
                }
            });
        }

        static class Annex {
            private String fileName;
            private String filePath;

            Annex(String fileName, String filePath) {
                this.fileName = fileName;
                this.filePath = filePath;
            }

            private String getFilePath() {
                return filePath;
            }

            private String getFileName() {
                return fileName;
            }
        }

    }

}
