/*
 * Runs a face-checked sign-in and returns the result to the caller. Startup fetches the account's
 * stored face record; without one it sends the user to CommonFaceInputActivity and reloads on
 * return, otherwise it shows the stored photo and name and gets a location after permission,
 * network and GPS checks. The switch button then steps through three states kept in
 * hasLocalAddress and hasFaceImage: retry locating, capture a blinking face and validate it
 * against the stored image, and finally upload the photo and finish with address, photo URL and
 * coordinates as extras. One progress dialog is shown and dismissed around each asynchronous step.
 */
package com.zenvafen.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.retrofit.ICallBackDisposable;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.privoto.WebApi;
import com.privoto.response.ValidateRoot;
import com.zenvafen.acandroid.lib.network.CallbackListenerImpl;
import com.zenvafen.acandroid.lib.network.ErrorResponse;
import com.zenvafen.acandroid.lib.network.ICallbackListener;
import com.zenvafen.acandroid.lib.network.Request;
import com.zenvafen.app.netdata.CommonGetFaceInfoByAccountAndAppkey.GetFaceInfoByAccountAndAppkeyParam;
import com.zenvafen.app.netdata.CommonGetFaceInfoByAccountAndAppkey.GetFaceInfoByAccountAndAppkeyRequest;
import com.zenvafen.app.netdata.CommonGetFaceInfoByAccountAndAppkey.GetFaceInfoByAccountAndAppkeyResponse;
import com.zenvafen.app.retrofit.IDataCallbackListener;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.app.utils.FaceDiscernUtil;
import com.zenvafen.app.utils.LocateBaiduUtil;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.ui.util.DialogFactory;
import com.zenvafen.lib.utils.ImageCache;
import com.zenvafen.lib.utils.LogUtil;
import com.zenvafen.lib.utils.NetworkUtil;
import com.zenvafen.lib.utils.ToastFactory;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public class CommonFaceRecognitionActivity extends AppBackTitleActivity {

    @Bind(R.id.positionTv)
    TextView positionTv;
    @Bind(R.id.headImg)
    ImageView headImg;
    @Bind(R.id.switchButton)
    Button switchButton;
    @Bind(R.id.name)
    TextView name;

    /**
     * Request code for the face-enrolment screen; an OK result triggers loadSelfInfo.
     */
    private static final int REQUEST_INPUT_FACE = 1000;
    /**
     * Request code for the face-capture screen, whose OK result carries the photo path in the
     * "photoPath" extra.
     */
    private static final int REQUEST_SIGN_ENTRY = 1002;
    /**
     * Used as the request code when goIntoFaceRecognitionActivity starts this screen, so callers
     * match it in their own onActivityResult.
     */
    public static final int FACE_RESULT_CODE = 1001;
    /**
     * Extra keys for the result intent built after a successful upload; SELF_JINGDU and SELF_WEIDU
     * carry the doubles from the location callback.
     */
    public static final String SELF_LOCALTION = "SELF_LOCALTION";
    public static final String SELF_IMAGE_PATH = "SELF_IMAGE_PATH";
    public static final String SELF_JINGDU = "SELF_JINGDU";
    public static final String SELF_WEIDU = "SELF_WEIDU";
    /**
     * Local path of the latest captured face photo, set from the capture result and later both
     * validated and uploaded.
     */
    private String filePath;

    /**
     * Stored face record for the account; its data must be non-null before validPhoto or
     * loadViewData read its image URL.
     */
    private GetFaceInfoByAccountAndAppkeyResponse selfPhotoMsg;

    /**
     * Created in init before any request, so every callback can show or dismiss it.
     */
    private Dialog processDialog;
    private String mAddress = "";
    private double mJingdu;
    private double mWeidu;
    private LocateBaiduUtil locateBaiduUtil;
    /**
     * Set only by a successful location callback; until then the button stays on the locating
     * step.
     */
    private boolean hasLocalAddress = false;
    /**
     * Set only when validation accepts the captured photo; it switches the button from capture to
     * upload.
     */
    private boolean hasFaceImage;
    private String account;


    @Override
    protected int getContentView() {
        return R.layout.activity_common_face_recognition;
    }

    /**
     * The caller receives RESULT_OK with the SELF_* extras only after a validated photo has been
     * uploaded.
     */
    public static void goIntoFaceRecognitionActivity(Activity from) {
        Intent mIntent = new Intent(from, CommonFaceRecognitionActivity.class);
        from.startActivityForResult(mIntent, FACE_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Enrolment just finished, so the face record is fetched again before the screen can show
        // it.
        if (requestCode == REQUEST_INPUT_FACE && resultCode == RESULT_OK) {
            processDialog.show();
            loadSelfInfo();
        }

        if (requestCode == REQUEST_SIGN_ENTRY && resultCode == RESULT_OK) {
            // The captured photo is shown at once; validation then runs against the stored record,
            // which is fetched first if still missing.
            filePath = data.getStringExtra("photoPath");
            headImg.setImageBitmap(AtSignConfirmActivity.getLoacalBitmap(filePath));
            processDialog.show();
            // If the record was never loaded it is fetched now, and a fetch that finds no face
            // sends the user to enrolment instead of validating.
            if (selfPhotoMsg != null && selfPhotoMsg.getData() != null)
                validPhoto();
            else
                YZNetworkApiV3.INSTANCE.post(null, new GetFaceInfoByAccountAndAppkeyRequest(new GetFaceInfoByAccountAndAppkeyParam()),
                        new TypeToken<ResponseV3<GetFaceInfoByAccountAndAppkeyResponse>>() {
                        }, new IDataCallbackListener<GetFaceInfoByAccountAndAppkeyResponse>() {
                            @Override
                            public void onSuccess(GetFaceInfoByAccountAndAppkeyResponse bean) {
                                // The dialog is dismissed and then shown again before validation,
                                // so it stays up only while a request is pending.
                                processDialog.dismiss();
                                selfPhotoMsg = bean;
                                if (selfPhotoMsg != null && selfPhotoMsg.getData() != null) {
                                    processDialog.show();
                                    validPhoto();
                                } else {
                                    Intent intent = new Intent(CommonFaceRecognitionActivity.this, CommonFaceInputActivity.class);
                                    startActivityForResult(intent, REQUEST_INPUT_FACE);
                                }
                            }

                            @Override
                            public void onFailure(@NotNull Throwable throwable) {
                                processDialog.dismiss();
                                ToastFactory.showTextLongToast(CommonFaceRecognitionActivity.this, throwable.getMessage());
                                LogUtil.e("getFaceInfoByAccountAndAppkey", throwable.getMessage());
                            }
                        }, new ICallBackDisposable() {
                            @Override
                            public void callback(@NotNull Disposable disposable) {
                                // Each request's Disposable is passed to addDisposable so the
                                // subscription is registered with the base activity.
                                addDisposable(disposable);

                            }
                        });
        }
    }

    /**
     * Sends the stored image URL and the local photo path to WebApi.validate. Only a true result
     * marks the face as verified and relabels the button for confirming sign-in; a false result or
     * an error leaves hasFaceImage false, so the next tap captures again.
     */
    private void validPhoto() {
        WebApi.validate(selfPhotoMsg.getData().getImgUrl(), filePath, new CallbackListenerImpl<ValidateRoot>() {
            @Override
            public void onSuccess(ValidateRoot validateRoot) {
                processDialog.dismiss();
                if (validateRoot.isResult()) {
                    hasFaceImage = true;
                    switchButton.setText("确认签到");
                } else
                    ToastFactory.showTextShortToast(CommonFaceRecognitionActivity.this, "签到失败,你是用户本人吗?");
            }

            @Override
            public void onFailure(ErrorResponse errorResponse, Request<ValidateRoot> request) {
                processDialog.dismiss();
                ToastFactory.showTextShortToast(CommonFaceRecognitionActivity.this, errorResponse.getMessage());
            }
        });
    }

    @Override
    protected void init() {
        // The dialog must exist before the first request, since every callback dismisses it.
        processDialog = DialogFactory.createProgressDialog(this);
        processDialog.show();
        // Same fetch as in onActivityResult and loadSelfInfo; here a found record leads straight
        // into loadViewData and locating.
        YZNetworkApiV3.INSTANCE.post(null, new GetFaceInfoByAccountAndAppkeyRequest(new GetFaceInfoByAccountAndAppkeyParam()),
                new TypeToken<ResponseV3<GetFaceInfoByAccountAndAppkeyResponse>>() {
                }, new IDataCallbackListener<GetFaceInfoByAccountAndAppkeyResponse>() {
                    @Override
                    public void onSuccess(GetFaceInfoByAccountAndAppkeyResponse bean) {
                        processDialog.dismiss();
                        selfPhotoMsg = bean;
                        if (selfPhotoMsg != null && selfPhotoMsg.getData() != null) {
                            // Shown again so it stays up through the location lookup, whose
                            // callbacks dismiss it.
                            processDialog.show();
                            loadViewData();
                        } else {
                            // With no stored face there is nothing to compare against, so
                            // enrolment comes first; its OK result arrives in onActivityResult
                            // under REQUEST_INPUT_FACE.
                            Intent intent = new Intent(CommonFaceRecognitionActivity.this, CommonFaceInputActivity.class);
                            startActivityForResult(intent, REQUEST_INPUT_FACE);
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Throwable throwable) {
                        processDialog.dismiss();
                        ToastFactory.showTextLongToast(CommonFaceRecognitionActivity.this, throwable.getMessage());
                        LogUtil.e("getFaceInfoByAccountAndAppkey", throwable.getMessage());
                    }
                }, new ICallBackDisposable() {
                    @Override
                    public void callback(@NotNull Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    /**
     * Needs selfPhotoMsg.getData() non-null, which each caller checks first; it fills in the photo
     * and name, then starts locating.
     */
    private void loadViewData() {
        ImageCache.getImage(selfPhotoMsg.getData().getImgUrl(), headImg);
        // The name comes from the locally stored user info, not from the face record.
        name.setText(DataManager.getDBUserInfo().getRealName());
        loadLocalAddress();
    }

    /**
     * Each call asks for fine-location permission again; a grant rebuilds the locator, a refusal
     * closes the screen.
     */
    private void loadLocalAddress() {
        RxPermissions rxPermissions = new RxPermissions(CommonFaceRecognitionActivity.this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(aBoolean -> {
            if (aBoolean) {
                // The previous locator is unregistered before it is replaced, so a retry from the
                // button does not leave two listeners delivering fixes to this screen.
                if (locateBaiduUtil != null)
                    locateBaiduUtil.unRegisterLocationListener();
                locateBaiduUtil = new LocateBaiduUtil(CommonFaceRecognitionActivity.this.getApplication(), new LocateBaiduUtil.IReceiveLocationCallback() {
                    @Override
                    public void receiveSuccess(String address, double jingdu, double weidu) {
                        // This is the only place hasLocalAddress becomes true, so the button keeps
                        // retrying location until a fix arrives.
                        hasLocalAddress = true;
                        positionTv.setText(address);
                        mJingdu = jingdu;
                        mWeidu = weidu;
                        // Until a fix arrives mAddress stays "" and both coordinates stay 0.0.
                        mAddress = address;
                        processDialog.dismiss();
                    }

                    @Override
                    public void receiveFail(String errorMsg) {
                        // A failure leaves hasLocalAddress false, so the next tap retries
                        // locating.
                        ToastFactory.showTextLongToast(CommonFaceRecognitionActivity.this, errorMsg);
                        processDialog.dismiss();
                    }
                });
                // startLocate runs only after the locator exists, because it calls
                // locateBaiduUtil.startLocate.
                startLocate();
            } else {
                ToastFactory.showTextLongToast(CommonFaceRecognitionActivity.this, "请先开启定位权限");
                finish();
            }
        });
    }

    /**
     * Drives the button's three steps: without a location it retries locating; with a location but
     * no validated face it opens the blink-check capture under REQUEST_SIGN_ENTRY; with both it
     * uploads the captured photo.
     */
    @OnClick(R.id.switchButton)
    void getFaceImage() {
        if (!hasLocalAddress) {
            loadLocalAddress();
            ToastFactory.showTextLongToast(this, "正在获取当前位置，请稍候");
        } else {
            if (!hasFaceImage)
                FaceDiscernUtil.showFaceDiscernActivityForResult(this, REQUEST_SIGN_ENTRY, "BLINK");
            else {
                processDialog.show();
                // WebApi.upload takes an array of paths, and this one holds only the validated
                // photo.
                String[] file = {filePath};
                WebApi.upload(file, new ICallbackListener<String>() {
                    @Override
                    public void onSuccess(String bean) {
                        // The upload's response string is passed to getImgUrlFromHtml to extract
                        // the remote photo URL returned to the caller.
                        String path = AtSignEntryActivity.getImgUrlFromHtml(bean);
                        Intent intent = new Intent();
                        intent.putExtra(SELF_LOCALTION, mAddress);
                        intent.putExtra(SELF_IMAGE_PATH, path);
                        intent.putExtra(SELF_JINGDU, mJingdu);
                        intent.putExtra(SELF_WEIDU, mWeidu);
                        // Finishing with RESULT_OK hands these extras to the activity that called
                        // goIntoFaceRecognitionActivity.
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(ErrorResponse errorResponse, Request<String> request) {
                        // After a failed upload hasFaceImage is still true, so the next tap
                        // retries only the upload.
                        processDialog.dismiss();
                        ToastFactory.showTextShortToast(CommonFaceRecognitionActivity.this, errorResponse.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Checks two conditions before locating: with no network it dismisses the dialog and returns
     * with the screen left open, while disabled GPS closes the screen entirely.
     */
    public void startLocate() {
        if (!NetworkUtil.isNetConnection(this)) {
            ToastFactory.showTextShortToast(this, "请连接网络...");
            processDialog.dismiss();
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        /*判断GPS是否正常启动*/
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ToastFactory.showTextLongToast(this, "需要打开GPS才能继续");
            finish();
            return;
        }
        // Shown here because the button path reaches startLocate without showing it; the locator
        // callbacks dismiss it.
        processDialog.show();
        locateBaiduUtil.startLocate();
    }

    /**
     * Called after enrolment returns OK; unlike init, a missing record here only shows an error
     * toast and does not reopen enrolment, so the loop cannot repeat.
     */
    private void loadSelfInfo() {
        YZNetworkApiV3.INSTANCE.post(null, new GetFaceInfoByAccountAndAppkeyRequest(new GetFaceInfoByAccountAndAppkeyParam()),
                new TypeToken<ResponseV3<GetFaceInfoByAccountAndAppkeyResponse>>() {
                }, new IDataCallbackListener<GetFaceInfoByAccountAndAppkeyResponse>() {
                    @Override
                    public void onSuccess(GetFaceInfoByAccountAndAppkeyResponse bean) {
                        processDialog.dismiss();
                        selfPhotoMsg = bean;
                        if (selfPhotoMsg != null && selfPhotoMsg.getData() != null) {
                            loadViewData();
                        } else {
                            ToastFactory.showTextLongToast(CommonFaceRecognitionActivity.this, "数据加载异常");
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Throwable throwable) {
                        processDialog.dismiss();
                        ToastFactory.showTextLongToast(CommonFaceRecognitionActivity.this, throwable.getMessage());
                        throwable.printStackTrace();
                    }
                }, new ICallBackDisposable() {
                    @Override
                    public void callback(@NotNull Disposable disposable) {
                        addDisposable(disposable);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the locator only exists once location permission was granted
        if (locateBaiduUtil != null)
            locateBaiduUtil.unRegisterLocationListener();
    }
}
