/*
 * Captures the user's face and saves it as their face info, in two steps driven by one button.
 * While hasFace is false, a tap launches face detection for a result. onActivityResult then keeps
 * the returned photo path, shows the photo and relabels the button. The next tap uploads that
 * file, extracts the stored image URL from the HTML reply, and posts it through
 * CommonSaveFaceInfo. The screen finishes with RESULT_OK only after that post succeeds.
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
import com.zenvafen.app.netdata.CommonSaveFaceInfo;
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

public class CommonFaceInputActivity extends AppBackTitleActivity {

    /**
     * Request code that onActivityResult checks to recognise the face-detection result.
     */
    private static final int REQUEST_INPUT = 1000;
    @Bind(R.id.headImg)
    ImageView headImg;
    @Bind(R.id.nameInput)
    TextView nameInput;
    @Bind(R.id.accountInput)
    TextView accountInput;
    @Bind(R.id.switchButton)
    TextView switchButton;
    /**
     * filePath and hasFace are set only together, by a successful detection result, so click()
     * uploads filePath only after it has been filled.
     */
    private String filePath;
    private boolean hasFace;
    /**
     * Created in init and kept showing across the whole upload-then-save chain; each failure
     * callback and the final success callback dismiss it.
     */
    private Dialog processDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_common_face_input;
    }

    @Override
    protected void init() {
        processDialog = DialogFactory.createProgressDialog(this);
        // The account and name fields are filled from the locally stored user record, not from
        // user input.
        accountInput.setText(DataManager.getDBUserInfo().getAccount());
        nameInput.setText(DataManager.getDBUserInfo().getRealName());
    }

    @OnClick(R.id.switchButton)
    void click() {
        if (hasFace) {
            processDialog.show();
            String[] filePaths = new String[]{filePath};
            // The save request starts only inside this upload's success callback, so a failed
            // upload never reaches the save call.
            WebApi.upload(filePaths,new ICallbackListener<String>(){
                @Override
                public void onSuccess(String response) {
                    // the upload response is HTML; extract the stored image path from it
                    String headUrl = AtSignEntryActivity.getImgUrlFromHtml(response);
                    // The save goes through the Rx-based client, and the last callback registers
                    // the request's Disposable with the activity through addDisposable.
                    YZNetworkApiV3.INSTANCE.post(null, new CommonSaveFaceInfo.SaveFaceInfoRequest(new CommonSaveFaceInfo.SaveFaceInfoParam(headUrl)),
                            new TypeToken<ResponseV3<YZResponse>>() {
                            }, new IDataCallbackListener<YZResponse>() {
                                @Override
                                public void onSuccess(YZResponse data) {
                                    processDialog.dismiss();
                                    ToastFactory.showTextShortToast(CommonFaceInputActivity.this, "信息录入成功");
                                    // RESULT_OK tells the launching screen the face info was
                                    // saved, and it is set before finish so the caller receives
                                    // it.
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onFailure(@NotNull Throwable throwable) {
                                    processDialog.dismiss();
                                    ToastFactory.showTextLongToast(CommonFaceInputActivity.this, throwable.getMessage());
                                }
                            }, new ICallBackDisposable() {
                                @Override
                                public void callback(@NotNull Disposable disposable) {
                                    addDisposable(disposable);
                                }
                            });
                }

                @Override
                public void onFailure(ErrorResponse errorResponse, Request<String> request) {
                    processDialog.dismiss();
                    ToastFactory.showTextShortToast(CommonFaceInputActivity.this, errorResponse.getMessage());
                }
            });
        } else {
            // Passes the action string as one space-separated value with REQUEST_INPUT, so the
            // detection result returns to onActivityResult.
            FaceDiscernUtil.showFaceDiscernActivityForResult(this, REQUEST_INPUT, "BLINK MOUTH NOD YAW");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or other result leaves hasFace false and filePath unchanged, so the next tap
        // launches detection again.
        if (requestCode == REQUEST_INPUT && resultCode == RESULT_OK) {
            hasFace = true;
            filePath = data.getStringExtra("photoPath");
            headImg.setImageBitmap(AtSignConfirmActivity.getLoacalBitmap(filePath));
            // The new label marks that click() will now upload and save instead of launching
            // detection.
            switchButton.setText("保存");
        }
    }
}
