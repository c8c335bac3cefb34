/*
 * Face-enrolment screen whose one button works in two stages. First, with no face captured, it
 * starts the face-capture screen for a result. onActivityResult stores the returned photo path,
 * shows the image and relabels the button. The next tap uploads that file through WebApi.upload,
 * pulls the image URL out of the HTML reply and posts it with SaveFaceInfoV2. On success the
 * screen returns RESULT_OK. One progress dialog covers both network steps.
 */
package com.zenvafen.app;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.retrofit.ICallBackDisposable;
import com.privoto.WebApi;
import com.zenvafen.acandroid.lib.network.ErrorResponse;
import com.zenvafen.acandroid.lib.network.ICallbackListener;
import com.zenvafen.acandroid.lib.network.Request;
import com.zenvafen.app.netdata.SaveFaceInfoV2;
import com.zenvafen.app.retrofit.IDataCallbackListener;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.app.utils.FaceDiscernUtil;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.ui.util.DialogFactory;
import com.zenvafen.lib.utils.ToastFactory;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public class LessonFaceInputV2Activity extends AppBackTitleActivity {
    @Bind(R.id.headImg)
    ImageView headImg;
    @Bind(R.id.nameInput)
    TextView nameInput;
    @Bind(R.id.accountInput)
    TextView accountInput;
    @Bind(R.id.switchButton)
    TextView switchButton;

    /**
     * This request code is matched in onActivityResult to recognise the face-capture result.
     */
    private static final int REQUEST_INPUT = 1000;
    /**
     * It stays false until a capture returns RESULT_OK, and it decides which branch click takes.
     */
    private boolean hasFace;
    /**
     * It is set in the same step as hasFace, so it is non-null whenever hasFace is true.
     */
    private String filePath;
    private Dialog processDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_lesson_face_input_v2;
    }

    @Override
    protected void init() {
        // The dialog is created in init, before any tap can show it.
        processDialog = DialogFactory.createProgressDialog(this);

        // The account and real name come from the stored user record and are shown only, never
        // sent.
        accountInput.setText(DataManager.getDBUserInfo().getAccount());
        nameInput.setText(DataManager.getDBUserInfo().getRealName());
    }

    @OnClick(R.id.switchButton)
    void click() {
        if (hasFace) {
            // The dialog opens before the upload, and each of the three outcome callbacks below
            // dismisses it.
            processDialog.show();
            // upload takes an array of paths, and here it holds just the one captured photo.
            String[] file = new String[]{filePath};
            WebApi.upload(file, new ICallbackListener<String>() {
                @Override
                public void onSuccess(String bean) {
                    // The upload succeeds with an HTML body, and the image URL sent to the server
                    // is parsed out of it.
                    String path = AtSignEntryActivity.getImgUrlFromHtml(bean);

                    YZNetworkApiV3.INSTANCE.post(
                            null,
                            new SaveFaceInfoV2.SaveFaceInfoV2Request(
                                    new SaveFaceInfoV2.SaveFaceInfoV2Param(
                                            path
                                    )
                            ),
                            new TypeToken<ResponseV3<YZResponse>>() {
                            },
                            new IDataCallbackListener<YZResponse>() {
                                @Override
                                public void onSuccess(YZResponse bean) {
                                    // Success closes the dialog, reports RESULT_OK to the caller
                                    // and ends the screen.
                                    processDialog.dismiss();
                                    ToastFactory.showTextShortToast(LessonFaceInputV2Activity.this, "信息录入成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onFailure(@NotNull Throwable throwable) {
                                    processDialog.dismiss();
                                    // The exception's own message is shown to the user as the
                                    // error text.
                                    ToastFactory.showTextLongToast(LessonFaceInputV2Activity.this, throwable.getMessage());
                                }
                            },
                            new ICallBackDisposable() {

                                @Override
                                public void callback(@NotNull Disposable disposable) {
                                    addDisposable(disposable);
                                }
                            }
                    );
                }

                @Override
                public void onFailure(ErrorResponse errorResponse, Request<String> request) {
                    // When the upload fails, no save request is sent and the captured photo stays,
                    // so a later tap retries the upload.
                    processDialog.dismiss();
                    ToastFactory.showTextShortToast(LessonFaceInputV2Activity.this, errorResponse.getMessage());
                }
            });
        } else {
            // This is the first stage: it opens the capture screen and passes it the action
            // string.
            FaceDiscernUtil.showFaceDiscernActivityForResult(this, REQUEST_INPUT, "BLINK MOUTH NOD YAW");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or unrelated result leaves hasFace false, so the next tap opens the capture
        // screen again.
        if (requestCode == REQUEST_INPUT && resultCode == RESULT_OK) {
            hasFace = true;
            // The capture screen returns the saved photo's file path in the photoPath extra.
            String filePath = data.getStringExtra("photoPath");
            this.filePath = filePath;
            // The bitmap is loaded from that path with AtSignConfirmActivity.getLoacalBitmap for
            // the preview.
            headImg.setImageBitmap(AtSignConfirmActivity.getLoacalBitmap(filePath));
            switchButton.setText("保存");
        }
    }
}
