/*
 * Runs the confirm step of a location sign-in. init reads course and user extras, asks for
 * fine-location permission and, once it is granted, starts locating. The resulting address is kept
 * in mAddress and gates both the history and confirm actions. A face-capture activity returns a
 * photo path through onActivityResult. On confirm, the Yanshi build only checks that a photo is
 * shown. Other builds chain four server calls: face validation, photo upload, server time and the
 * attendance record. They then open the detail screen and close this one. loadingDialog is shown
 * before every network or locate step and dismissed in each result callback.
 */
package com.zenvafen.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.privoto.WebApi;
import com.privoto.param.GetCurrentTimeParam;
import com.privoto.response.GetCurrentTimeRoot;
import com.privoto.response.Response;
import com.privoto.response.ValidateRoot;
import com.zenvafen.acandroid.lib.network.CallbackListenerImpl;
import com.zenvafen.acandroid.lib.network.ErrorResponse;
import com.zenvafen.acandroid.lib.network.ICallbackListener;
import com.zenvafen.acandroid.lib.network.Request;
import com.zenvafen.app.utils.FaceDiscernUtil;
import com.zenvafen.app.utils.LocateBaiduUtil;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.ui.util.DialogFactory;
import com.zenvafen.lib.utils.DeviceUtil;
import com.zenvafen.lib.utils.NetworkUtil;
import com.zenvafen.lib.utils.TimeFormatUtil;
import com.zenvafen.lib.utils.ToastFactory;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

public class AtSignConfirmActivity extends AppBackTitleActivity {

    @Bind(R.id.addressTv)
    TextView addressTv;
    @Bind(R.id.photoImageView)
    ImageView photoImageView;
    @Bind(R.id.infoTv)
    View infoTv;
    @Bind(R.id.versionTv)
    TextView versionTv;

    /**
     * Request code for the face-capture activity; onActivityResult accepts a result only with this
     * code and RESULT_OK.
     */
    private static final int REQUEST_SIGN_CONFIRM = 1000;
    /**
     * Stays null when location permission is refused, which is why onDestroy checks it.
     */
    private LocateBaiduUtil locateBaiduUtil;
    /**
     * Set only by the location success callback; while null or empty, confirm and history refuse
     * to proceed.
     */
    private String mAddress;
    private Dialog loadingDialog;
    /**
     * Path of the captured photo on the device, set in onActivityResult. It is used for display,
     * validation, upload and the history screen.
     */
    private String filePath;
    //这是提交签到图片用的字段
    private String account;
    /**
     * Read from the extra spelled "singOpenId" and sent unchanged with the attendance record.
     */
    private String signOpenid;
    private String kcmc;
    private String jsxm;
    private String jgh;
    /**
     * start and end hold -1 when the starting Intent lacks those extras.
     */
    private long start;
    private long end;
    private String skrq;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SIGN_CONFIRM && resultCode == RESULT_OK) {
            infoTv.setVisibility(View.GONE);
            photoImageView.setVisibility(View.VISIBLE);
            // data is read without a null check, so a RESULT_OK return must carry a "photoPath"
            // extra.
            filePath = data.getStringExtra("photoPath");
            photoImageView.setImageBitmap(getLoacalBitmap(filePath));
        }
    }

    //加载本地图片
    public static Bitmap getLoacalBitmap(String url) {
        // Returns null when the file cannot be opened or the stream cannot be decoded as an image.
        // A null bitmap leaves the image view empty.
        Bitmap bitmap = null;
        try {
            FileInputStream fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        // The listener is removed only if init created the locator.
        super.onDestroy();
        // not created when the location permission was denied
        if (locateBaiduUtil != null) {
            locateBaiduUtil.unRegisterLocationListener();
        }
    }

    @OnClick({R.id.startFaceDiscernLayout, R.id.getAddressTv, R.id.confirmTv, R.id.historyLayout})
    void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.startFaceDiscernLayout:
                if (MainApplication.getInstance().isYanshiApp()) {
                    FaceDiscernUtil.showFaceDiscernActivityForResult(this, REQUEST_SIGN_CONFIRM,
                            "BLINK NOD");
                } else {
                    FaceDiscernUtil.showFaceDiscernActivityForResult(this, REQUEST_SIGN_CONFIRM,
                            "BLINK");
                }
                break;
            case R.id.getAddressTv:
                startLocate();
                break;
            case R.id.confirmTv:
                checkPhoto();
                break;
            case R.id.historyLayout:
                // The Yanshi build builds the history extras itself. Other builds forward every
                // extra this activity was started with to AtHistoryActivity.
                if (MainApplication.getInstance().isYanshiApp()) {
                    clickHistory();
                } else {
                    Intent intent = new Intent(this, AtHistoryActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Opens the history screen with the current address, the device clock formatted as yMdHm, the
     * stored user's real name and the photo path. The photo path is null if no photo was taken
     * yet.
     */
    private void clickHistory() {
        if (mAddress == null || "".equals(mAddress)) {
            ToastFactory.showTextShortToast(this, "请获取定位信息...");
            return;
        }
        Intent intent = new Intent(this, AtHistoryActivity.class);
        intent.putExtra("KEY_ADDRESS", mAddress);
        String time = TimeFormatUtil.yMdHm.format(new Date(System.currentTimeMillis()));
        intent.putExtra("KEY_SIGN_TIME", time);
        intent.putExtra("KEY_SIGN_NAME", DataManager.getDBUserInfo().getRealName());
        intent.putExtra("KEY_IMAGE_PATH", filePath);
        startActivity(intent);
    }

    /**
     * Confirms the sign-in. A located address is required first. Then either the local Yanshi
     * check or the server chain runs, depending on the build.
     */
    public void checkPhoto() {
        if (mAddress == null || "".equals(mAddress)) {
            ToastFactory.showTextShortToast(this, "请获取定位信息...");
            return;
        }
        // The Yanshi build makes no network calls. Any drawable in the photo view counts as
        // success and leads straight to the history screen.
        if (MainApplication.getInstance().isYanshiApp()) {
            final BitmapDrawable drawable = (BitmapDrawable) photoImageView.getDrawable();
            if (drawable == null) {
                ToastFactory.showTextShortToast(this, "请先拍照...");
            } else {
                ToastFactory.showTextShortToast(this, "签到成功");
                clickHistory();
            }
        } else {
            // photoUrl is the registered face image URL passed on by the entry screen; without it
            // there is nothing to compare the new photo against.
            String photoUrl = getIntent().getStringExtra("photoUrl");
            if (TextUtils.isEmpty(photoUrl)) {
                ToastFactory.showTextShortToast(this, "未获取本人照片无法对比");
                return;
            }
            if (!NetworkUtil.isNetConnection(this)) {
                ToastFactory.showTextShortToast(this, "请连接网络...");
                return;
            }
            // onActivityResult is what makes the photo view visible, so GONE here means no capture
            // has come back yet.
            if (photoImageView.getVisibility() == View.GONE) {
                ToastFactory.showTextShortToast(this, "请获取一张照片..");
                return;
            }
            // Each failure callback in the chain below dismisses this dialog. Success dismisses it
            // only at the last step.
            loadingDialog.show();
            // Compares the registered image at photoUrl with the local photo at filePath. Only a
            // true result moves on to the upload.
            WebApi.validate(photoUrl, filePath, new CallbackListenerImpl<ValidateRoot>() {
                @Override
                public void onSuccess(ValidateRoot bean) {
                    if (bean.isResult()) {
                        String[] file = {filePath};
                        WebApi.upload(file, new ICallbackListener<String>() {
                            @Override
                            public void onSuccess(String html) {
                                // The upload answers with HTML, and the stored image URL is taken
                                // from it by the entry screen's parser.
                                final String path = AtSignEntryActivity.getImgUrlFromHtml(html);
                                WebApi.startPostNetWork(AtSignConfirmActivity.this, new GetCurrentTimeParam(), GetCurrentTimeRoot.class, new CallbackListenerImpl<GetCurrentTimeRoot>() {

                                    @Override
                                    public void onSuccess(GetCurrentTimeRoot bean) {
                                        // The sign-in time comes from the server's clock, not the
                                        // device's, and is formatted as yMdHms.
                                        long currentTime = bean.getCurrentTime();
                                        Date date = new Date(currentTime);
                                        final String time = TimeFormatUtil.yMdHms.format(date);
                                        // Sends the uploaded image URL, the located address and
                                        // the server time, together with the course fields read in
                                        // init.
                                        WebApi.addAttenAddr(AtSignConfirmActivity.this, account, path, mAddress, signOpenid, time, kcmc, jsxm, jgh, start, end, skrq, new CallbackListenerImpl<Response>() {
                                            @Override
                                            public void onSuccess(Response bean) {
                                                loadingDialog.dismiss();
                                                ToastFactory.showTextShortToast(AtSignConfirmActivity.this, "签到成功");
                                                // The detail screen receives the same path, time and
                                                // address that were just stored. finish then removes
                                                // this screen from the back stack.
                                                AtHistoryDetailActivity.show(AtSignConfirmActivity.this, path, time, mAddress);
                                                AtSignConfirmActivity.this.finish();
                                            }

                                            @Override
                                            public void onFailure(ErrorResponse errorResponse, Request<Response> request) {
                                                loadingDialog.dismiss();
                                                ToastFactory.showTextShortToast(AtSignConfirmActivity.this, errorResponse.getMessage());
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(ErrorResponse errorResponse, Request<GetCurrentTimeRoot> request) {
                                        loadingDialog.dismiss();
                                        ToastFactory.showTextShortToast(AtSignConfirmActivity.this, errorResponse.getMessage());
                                    }
                                });

                            }

                            @Override
                            public void onFailure(ErrorResponse errorResponse, Request<String> request) {
                                loadingDialog.dismiss();
                                ToastFactory.showTextShortToast(AtSignConfirmActivity.this, errorResponse.getMessage());
                            }
                        });
                    } else {
                        // Reached when validation answered false, meaning the new photo did not
                        // match the registered one.
                        loadingDialog.dismiss();
                        ToastFactory.showTextShortToast(AtSignConfirmActivity.this, "签到失败,你是用户本人吗?");
                    }
                }

                @Override
                public void onFailure(ErrorResponse errorResponse, Request<ValidateRoot> request) {
                    loadingDialog.dismiss();
                    ToastFactory.showTextShortToast(AtSignConfirmActivity.this, errorResponse.getMessage());
                }
            });
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_at_sign_confirm;
    }

    @Override
    protected void init() {
        // loadingDialog must exist before startLocate or checkPhoto run, so it is created before
        // the permission request can start locating.
        versionTv.setText("当前版本号:" + DeviceUtil.getVersionName(this));
        loadingDialog = DialogFactory.createProgressDialog(this);
        account = getIntent().getStringExtra("account");
        signOpenid = getIntent().getStringExtra("singOpenId");
        kcmc = getIntent().getStringExtra("kcmc");
        jsxm = getIntent().getStringExtra("jsxm");
        jgh = getIntent().getStringExtra("jgh");
        start = getIntent().getLongExtra("start", -1);
        end = getIntent().getLongExtra("end", -1);
        skrq = getIntent().getStringExtra("skrq");
        final RxPermissions rxPermissions = new RxPermissions(this);
        // The permission result arrives later. Granting creates the locator and starts locating at
        // once; refusing closes the screen.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean granted) throws Exception {
                if (granted) {
                    // Both callbacks dismiss the dialog that startLocate showed. Only success
                    // records the address and shows it.
                    locateBaiduUtil = new LocateBaiduUtil(AtSignConfirmActivity.this.getApplication(), new LocateBaiduUtil.IReceiveLocationCallback() {
                        @Override
                        public void receiveSuccess(String address, double jingdu, double weidu) {
                            mAddress = address;
                            addressTv.setText(address);
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void receiveFail(String errorMsg) {
                            ToastFactory.showTextLongToast(AtSignConfirmActivity.this, errorMsg);
                            loadingDialog.dismiss();
                        }
                    });
                    startLocate();
                } else {
                    ToastFactory.showTextLongToast(AtSignConfirmActivity.this, "请先开启定位权限");
                    finish();
                }
            }
        });
    }

    /**
     * Starts one location request. It needs a network connection and the GPS provider to be on. A
     * disabled GPS closes the whole screen instead of only warning.
     */
    public void startLocate() {
        // ifConn is 1 when connected and 2 otherwise; only 1 goes on.
        int ifConn = NetworkUtil.isNetConnection(this) ? 1 : 2;
        if (ifConn != 1) {
            ToastFactory.showTextShortToast(this, "请连接网络...");
            return;
        }

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ToastFactory.showTextLongToast(this, "需要打开GPS才能继续");
            finish();
            return;
        }

        loadingDialog.show();
        // The address comes back through the callbacks given to the locator in init.
        locateBaiduUtil.startLocate();
    }

}
