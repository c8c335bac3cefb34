/*
 * Registers the user's face photo before a sign-in. A click starts face capture with a four-action
 * check. The returned photo path is stored and shown, and the upload button appears. Uploading
 * parses the stored image URL out of the HTML response and posts it with the account. On success
 * it opens AtSignConfirmActivity, passing the URL as "photoUrl" plus all incoming extras, and
 * closes this screen.
 */
package com.zenvafen.app;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.privoto.WebApi;
import com.privoto.param.AddAttenMsgParam;
import com.privoto.response.Response;
import com.zenvafen.acandroid.lib.network.CallbackListenerImpl;
import com.zenvafen.acandroid.lib.network.ErrorResponse;
import com.zenvafen.acandroid.lib.network.ICallbackListener;
import com.zenvafen.acandroid.lib.network.Request;
import com.zenvafen.app.utils.FaceDiscernUtil;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.ui.util.DialogFactory;
import com.zenvafen.lib.utils.ToastFactory;

public class AtSignEntryActivity extends AppBackTitleActivity {

    @Bind(R.id.info_imageview)
    ImageView photoImageView;
    @Bind(R.id.inputMessageLayout)
    View inputMessageLayout;

    /**
     * Same value as the confirm screen's code. No clash arises, because each activity receives
     * only the results of activities it started itself.
     */
    private static final int REQUEST_SIGN_ENTRY = 1000;
    private Dialog dialog;
    /**
     * Null until a capture returns; set only in onActivityResult.
     */
    private String filePath;

    //这是提交签到图片用的字段
    private String account;

    /**
     * The upload click becomes useful only after onActivityResult has made inputMessageLayout
     * visible and stored filePath.
     */
    @OnClick({R.id.getFaceDiscernLayout, R.id.inputMessageLayout})
    void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.getFaceDiscernLayout:
                FaceDiscernUtil.showFaceDiscernActivityForResult(this, REQUEST_SIGN_ENTRY,
                        "BLINK MOUTH NOD YAW");
                break;
            case R.id.inputMessageLayout:
                uploadMsg(filePath);
                break;
        }
    }

    /**
     * Uploads the photo, then records the parsed image URL for the account. Every path out
     * dismisses the dialog shown first.
     */
    private void uploadMsg(String filePath) {
        String[] file = {filePath};
        showProcessDialog();
        WebApi.upload(file, new ICallbackListener<String>() {
            @Override
            public void onSuccess(String html) {
                final String path = getImgUrlFromHtml(html);
                // An empty path means the response did not have the expected form, so nothing is
                // sent to the server.
                if (TextUtils.isEmpty(path)) {
                    dismissProcessDialog();
                    ToastFactory.showTextLongToast(AtSignEntryActivity.this, "没有获取到图片url,图片上传失败");
                } else {
                    WebApi.startPostNetWork(AtSignEntryActivity.this, new AddAttenMsgParam(account, path), Response.class, new CallbackListenerImpl<Response>() {
                        @Override
                        public void onSuccess(Response bean) {
                            dismissProcessDialog();
                            startIntent(bean, path);
                        }

                        @Override
                        public void onFailure(ErrorResponse errorResponse, Request<Response> request) {
                            dismissProcessDialog();
                            showToast(errorResponse.getMessage());
                        }
                    });
                }

            }

            @Override
            public void onFailure(ErrorResponse errorResponse, Request<String> request) {
                dismissProcessDialog();
                showToast(errorResponse.getMessage());
            }
        });
    }

    /**
     * Returns null for empty HTML or HTML without "MD5". Otherwise it takes the 32 characters just
     * before the first "</h1>" and turns them into a URL through WebApi.getImageUrl. For example,
     * with "</h1>" at index 100, it reads substring(68, 100). The HTML must therefore hold at
     * least 32 characters before a "</h1>".
     */
    public static String getImgUrlFromHtml(String html) {
        String path = null;
        if (!TextUtils.isEmpty(html)) {
            if (html.contains("MD5")) {

                int endPosition = html.indexOf("</h1>");

                path = WebApi.getImageUrl(html.substring(endPosition - 32, endPosition));
            }
        }
        return path;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_at_sign_entry;
    }

    /**
     * Shows the captured photo, reveals the upload button and keeps the path for uploadMsg.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SIGN_ENTRY && resultCode == RESULT_OK) {
            final String filePath = data.getStringExtra("photoPath");
            inputMessageLayout.setVisibility(View.VISIBLE);
            this.filePath = filePath;
            photoImageView.setImageBitmap(AtSignConfirmActivity.getLoacalBitmap(filePath));
        }
    }

    @Override
    protected void init() {
        // The account comes from the starting Intent and is sent with the uploaded image URL.
        dialog = DialogFactory.createProgressDialog(this);
        this.account = getIntent().getStringExtra("account");
    }


    public void showProcessDialog() {
        dialog.show();
    }

    public void dismissProcessDialog() {
        dialog.dismiss();
    }

    public void showToast(String message) {
        ToastFactory.showTextShortToast(this, message);
    }

    /**
     * The incoming extras carry the account and course fields that the confirm screen's init
     * reads. putExtras runs after putExtra, so an incoming extra also named "photoUrl" would
     * replace the uploaded path.
     */
    public void startIntent(Response response, String path) {
        Intent intent = new Intent(this, AtSignConfirmActivity.class);
        intent.putExtra("photoUrl", path);
        //放置签到用的
        intent.putExtras(getIntent());
        startActivity(intent);
        // The toast shows the server's err_msg text even though the request succeeded.
        showToast(response.getErr_msg());
        finish();
    }


}
