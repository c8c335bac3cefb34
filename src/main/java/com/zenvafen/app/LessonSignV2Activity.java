/*
 * Runs a face-checked lesson sign-in. init reads the lesson id and the user's stored face record
 * from the intent, asks for fine-location permission and, if it is granted, starts a location
 * lookup whose callback fills the address and coordinate fields. The first tap on the switch
 * button opens a blink face capture; the photo comes back in onActivityResult, where it is
 * compared with the stored face image. Only after a match sets hasFaceImage does the next tap
 * upload the photo and post the sign-in, then finish with RESULT_OK. One progress dialog, created
 * in init, is shared by the locate, validate, upload and sign-in steps.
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
import com.zenvafen.app.netdata.GetFaceInfoByAccountAndAppkeyV2;
import com.zenvafen.app.netdata.SignInV2;
import com.zenvafen.app.retrofit.IDataCallbackListener;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.app.utils.FaceDiscernUtil;
import com.zenvafen.app.utils.LocateBaiduUtil;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.ui.util.DialogFactory;
import com.zenvafen.lib.utils.ImageCache;
import com.zenvafen.lib.utils.NetworkUtil;
import com.zenvafen.lib.utils.ToastFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;

public class LessonSignV2Activity extends AppBackTitleActivity {

    /**
     * Intent extra keys written by show and read back in init.
     */
    private static final String KEY_LESSON = "lesson";

    private static final String KEY_SELF_MSG = "selfMsg";
    /**
     * Request code for the face capture screen; onActivityResult reacts only to this code together
     * with RESULT_OK.
     */
    private static final int REQUEST_SIGN_ENTRY = 1000;

    private LocateBaiduUtil locateBaiduUtil;
    /**
     * mJingdu, mWeidu and location keep their defaults (0.0, 0.0, null) until receiveSuccess fills
     * them, and the sign-in request sends whatever they hold when it is built.
     */
    private double mJingdu;
    private double mWeidu;
    private String location;

    /**
     * Schedule id, passed as the first SignInV2Param argument.
     */
    private String lessonID;

    @Bind(R.id.positionTv)
    TextView positionTv;

    @Bind(R.id.headImg)
    ImageView headImg;

    @Bind(R.id.switchButton)
    Button switchButton;

    @Bind(R.id.name)
    TextView name;

    /**
     * Face record passed in through show; its image URL is shown as the avatar in init and is the
     * reference image for validation.
     */
    private GetFaceInfoByAccountAndAppkeyV2.GetFaceInfoByAccountAndAppkeyV2Response.Data selfMsg;

    /**
     * Local path of the latest captured photo, set in onActivityResult and uploaded once the face
     * has matched.
     */
    private String filePath;

    /**
     * Chooses what getFaceImage does: false means the next tap captures a face, true means it
     * submits the sign-in. Only a successful validation sets it to true.
     */
    private boolean hasFaceImage;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 未授予定位权限时定位工具不会被创建
        if (locateBaiduUtil != null) {
            locateBaiduUtil.unRegisterLocationListener();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_lesson_sign_v2;
    }
    /**
     * Created in init, so it must exist before startLocate, validation or upload show it.
     */
    private Dialog loadingDialog;

    @OnClick(R.id.switchButton)
    void getFaceImage(){
        if (!hasFaceImage){
            // Opens the capture screen in BLINK mode with REQUEST_SIGN_ENTRY, so the photo returns
            // through onActivityResult.
            FaceDiscernUtil.showFaceDiscernActivityForResult(this,REQUEST_SIGN_ENTRY,"BLINK");
        } else {
            // upload takes an array of paths; here it holds only the validated photo.
            String[] file = new String[]{filePath};
            loadingDialog.show();
            WebApi.upload(file, new ICallbackListener<String>() {
                @Override
                public void onSuccess(String bean) {
                    // The upload reply is a string that AtSignEntryActivity.getImgUrlFromHtml
                    // turns into the stored image address, which becomes the path argument of the
                    // sign-in.
                    String path = AtSignEntryActivity.getImgUrlFromHtml(bean);

                    String account = DataManager.getDBUserInfo().getAccount();
                    String scheduleId = lessonID;
                    // The sign-in is posted only after the upload succeeds. Its arguments are the
                    // schedule id, the two coordinates, the address text and the uploaded image
                    // path, and the TypeToken names ResponseV3<YZResponse> so the reply can be
                    // parsed into that generic type.
                    YZNetworkApiV3.INSTANCE.post(null, new SignInV2.SignInV2Request(
                                    new SignInV2.SignInV2Param(scheduleId,mJingdu,mWeidu,location,path)),
                            new TypeToken<ResponseV3<YZResponse>>() {

                            }, new IDataCallbackListener<YZResponse>() {
                                @Override
                                public void onSuccess(@NotNull YZResponse bean) {
                                    // Success closes the dialog, shows a toast and returns
                                    // RESULT_OK to the caller that started this screen through
                                    // show, then closes it.
                                    loadingDialog.dismiss();
                                    ToastFactory.showTextShortToast(LessonSignV2Activity.this,"签到成功");
                                    setResult(RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onFailure(@NotNull Throwable throwable) {
                                    // A failure keeps the screen open with hasFaceImage still
                                    // true, so another tap retries the upload and sign-in with the
                                    // same photo.
                                    loadingDialog.dismiss();
                                    ToastFactory.showTextShortToast(LessonSignV2Activity.this,throwable.getMessage());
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
                    // An upload failure also leaves hasFaceImage true, so the next tap retries the
                    // upload.
                    loadingDialog.dismiss();
                    ToastFactory.showTextShortToast(LessonSignV2Activity.this,errorResponse.getMessage());
                }
            });
        }
    }

    /**
     * Puts the lesson id and the face record into the intent, the record as a Serializable to
     * match getSerializableExtra in init, and starts this screen for a result under the caller's
     * requestCode.
     */
    public static void show(Activity from,String lesson,
                      GetFaceInfoByAccountAndAppkeyV2.GetFaceInfoByAccountAndAppkeyV2Response.Data selfMsg,int requestCode){
        Intent intent = new Intent(from,LessonSignV2Activity.class);
        intent.putExtra(KEY_LESSON,lesson);
        intent.putExtra(KEY_SELF_MSG,selfMsg);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled captures are ignored, so the button keeps offering a
        // capture.
        if (requestCode == REQUEST_SIGN_ENTRY && resultCode == RESULT_OK) {

            // photoPath is the extra key the capture screen returns. The path is kept in the field
            // for the later upload and also shown right away as the avatar.
            String filePath = data.getStringExtra("photoPath");
            this.filePath = filePath;
            headImg.setImageBitmap(AtSignConfirmActivity.getLoacalBitmap(filePath));

            loadingDialog.show();
            // Compares the stored face image with the new photo. Only a true isResult sets
            // hasFaceImage and relabels the button as the confirm step; otherwise a toast appears
            // and the user can capture again.
            WebApi.validate(selfMsg.getImgUrl(),filePath, new CallbackListenerImpl<ValidateRoot>() {
                @Override
                public void onSuccess(ValidateRoot validateRoot) {
                    loadingDialog.dismiss();
                    if (validateRoot.isResult()){
                        hasFaceImage = true;
                        switchButton.setText("确认签到");
                    } else {
                        ToastFactory.showTextShortToast(LessonSignV2Activity.this,"签到失败,你是用户本人吗?");
                    }
                }

                @Override
                public void onFailure(ErrorResponse errorResponse, Request<ValidateRoot> request) {
                    loadingDialog.dismiss();
                    ToastFactory.showTextShortToast(LessonSignV2Activity.this,errorResponse.getMessage());
                }
            });

        }
    }

    @Override
    protected void init() {
        // The extras are read first because the stored face image URL is needed for the avatar
        // straight away.
        lessonID = getIntent().getStringExtra(KEY_LESSON);
        selfMsg = (GetFaceInfoByAccountAndAppkeyV2.GetFaceInfoByAccountAndAppkeyV2Response.Data) getIntent().getSerializableExtra(KEY_SELF_MSG);
        ImageCache.getImage(selfMsg.getImgUrl(),headImg);
        name.setText(DataManager.getDBUserInfo().getRealName());
        // The dialog is built before permission is requested, since startLocate shows it and both
        // location callbacks dismiss it.
        loadingDialog = DialogFactory.createProgressDialog(this);

        // Location permission is mandatory: if it is denied, a toast is shown and the screen
        // closes; if it is granted, LocateBaiduUtil is built and locating starts.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            locateBaiduUtil = new LocateBaiduUtil(getApplication(), new LocateBaiduUtil.IReceiveLocationCallback() {
                                @Override
                                public void receiveSuccess(String addrStr, double jd, double wd) {
                                    // A successful fix overwrites the address text and coordinates
                                    // that the sign-in request will later send.
                                    positionTv.setText(addrStr);
                                    mJingdu = jd;
                                    mWeidu = wd;
                                    location = addrStr;
                                    loadingDialog.dismiss();
                                }

                                @Override
                                public void receiveFail(String errorMessage) {
                                    // A failed fix only shows the message, and the coordinates
                                    // keep their previous values.
                                    ToastFactory.showTextLongToast(LessonSignV2Activity.this, errorMessage);
                                    loadingDialog.dismiss();
                                }
                            });
                            startLocate();
                        } else {
                            ToastFactory.showTextLongToast(LessonSignV2Activity.this, "请先开启定位权限");
                            finish();
                        }
                    }
                });
    }

    /**
     * The checks run in order. Without a network a toast appears, nothing is located and the
     * screen stays open; with a network but the GPS provider off the screen closes; otherwise the
     * dialog is shown and locating starts, to be dismissed by one of the location callbacks. It is
     * called only right after locateBaiduUtil is assigned.
     */
    public void startLocate() {
        if (!NetworkUtil.isNetConnection(this)) {
            ToastFactory.showTextShortToast(this, "请连接网络...");
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!gps) {
                ToastFactory.showTextLongToast(this, "需要打开GPS才能继续");
                finish();
            } else {
                loadingDialog.show();
                locateBaiduUtil.startLocate();
            }
        }
    }
}
