/*
 * Shows an update prompt as an activity. It displays the description from a CheckUpdateResponse
 * passed in the intent, hides the cancel button for forced updates and then blocks back presses.
 * Tapping download first requests storage permission. Once it is granted, on API 24 and above the
 * encrypted download URL opens in an outside app; below that, the APK is enqueued with the system
 * download manager so CompleteReceiver can install it. The activity closes after either path but
 * stays open when permission is denied.
 */
package com.zenvafen.updatelib;

import com.zenvafen.lib.utils.DeviceUtil;
import com.zenvafen.lib.utils.ToastFactory;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvafen.lib.update.R;
import com.zenvafen.updatelib.response.CheckUpdateResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDialogActivity extends Activity {
    /**
     * Intent extra keys; the response itself travels under the literal key KEY_DATA.
     */
    private static final String APP_ACCOUNT = "APP_ACCOUNT";
    private static final String APP_UPDATE_KEY = "APP_UPDATE_KEY";
    private static final String APP_NAME = "APP_NAME";
    private static final String APP_VERSION_CODE = "APP_VERSION_CODE";
    ImageView wifiIndicator;
    TextView updateContent;
    Button updateCancel;

    /**
     * Version sent to the server; -1 until init resolves it.
     */
    private int localVersion = -1;

    /**
     * Without a version code, init falls back to DeviceUtil.getVersionCode. data must be a
     * CheckUpdateResponse, since init casts it.
     */
    public static void show(Context from, Serializable data, String account, String appKey, String appName) {
        Intent intent = new Intent(from, UpdateDialogActivity.class);
        intent.putExtra("KEY_DATA", data);
        intent.putExtra(APP_ACCOUNT, account);
        intent.putExtra(APP_UPDATE_KEY, appKey);
        intent.putExtra(APP_NAME, appName);
        from.startActivity(intent);
    }

    public static void show(Context from, Serializable data, String account, String appKey, String appName,int versionCode) {
        Intent intent = new Intent(from, UpdateDialogActivity.class);
        intent.putExtra("KEY_DATA", data);
        intent.putExtra(APP_ACCOUNT, account);
        intent.putExtra(APP_UPDATE_KEY, appKey);
        intent.putExtra(APP_NAME, appName);
        // Passing -1 here has the same effect as leaving the version out.
        intent.putExtra(APP_VERSION_CODE, versionCode);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because initView looks up its views.
        setContentView(R.layout.activity_update_dialog);
        init();
    }

    private void init() {
        // initView runs first so the view fields are set before the code below uses them.
        initView();
        int versionCode = getIntent().getIntExtra(APP_VERSION_CODE,-1);
        if(versionCode == -1){
            localVersion = DeviceUtil.getVersionCode(this);
        }else {
            localVersion = versionCode;
        }
        //控制wifi图标显示
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // The indicator is hidden on Wi-Fi, so it stays visible when the device is off Wi-Fi or no
        // Wi-Fi info exists.
        boolean wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
        if (wifi) wifiIndicator.setVisibility(View.GONE);
        CheckUpdateResponse checkUpdateResponse = (CheckUpdateResponse) getIntent().getSerializableExtra("KEY_DATA");
        // For a forced update the cancel button is hidden; onBackPressed treats that hidden state
        // as the forced flag.
        if (checkUpdateResponse.isForce()) {
            updateCancel.setVisibility(View.GONE);
        }
        //不能取消对话框
        setFinishOnTouchOutside(false);
        updateContent.setText(checkUpdateResponse.getDescription());
    }

    @Override
    public void onBackPressed() {
        // Ignoring back while cancel is hidden leaves download as the only way out of a forced
        // prompt.
        if (updateCancel != null && updateCancel.getVisibility() == View.GONE) {
            return;
        }
        super.onBackPressed();
    }

    private void initView() {
        RxPermissions rxPermissions = new RxPermissions(this);
        wifiIndicator = (ImageView) findViewById(R.id.wifiIndicator);
        updateContent = (TextView) findViewById(R.id.updateContent);
        updateCancel = (Button) findViewById(R.id.updateCancel);
        // Read once here and captured by the click listener below.
        final String appUpdateKey = getIntent().getStringExtra(APP_UPDATE_KEY);
        final String appName = getIntent().getStringExtra(APP_NAME);
        final String account = getIntent().getStringExtra(APP_ACCOUNT);
        findViewById(R.id.downloadUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The permission is requested on every tap; accept receives whether it was
                    // granted.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                //sdk版本号 7.0及以上
                                if (Build.VERSION.SDK_INT >= 24) {
                                    //交给外部应用打开下载地址
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    JSONObject jsonObject = new JSONObject();
                                    // In this branch an encryption failure produces no toast and
                                    // the URL is still opened with an empty ak. The branch below
                                    // instead toasts an error and skips the download.
                                    String ak = "";
                                    try {
                                        jsonObject.put("appkey", appUpdateKey);
                                        jsonObject.put("account", account);
                                        // localVersion is read at click time, after init has
                                        // resolved it.
                                        jsonObject.put("versionCode", localVersion);
                                        ak = DesUtils.encrypt(jsonObject.toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // String.format fills the %1$s placeholder with the encrypted
                                    // ak.
                                    Uri content_url = Uri.parse(String.format(Constants.URL_DOWNLOAD_APK, ak));
                                    intent.setData(content_url);
                                    startActivity(intent);
                                } else {
                                    ToastFactory.showTextShortToast(UpdateDialogActivity.this, "开始下载");
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("appkey", appUpdateKey);
                                        jsonObject.put("account", account);
                                        jsonObject.put("versionCode", localVersion);
                                        String ak = DesUtils.encrypt(jsonObject.toString());
                                        Uri uri = Uri.parse(String.format(Constants.URL_DOWNLOAD_APK, ak));
                                        // Enqueues the download and stores its id; installation
                                        // then happens in CompleteReceiver when the download
                                        // completes.
                                        Update.downloadUpdateApk(uri, getApplication(), appName);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastFactory.showTextLongToast(UpdateDialogActivity.this, "下载出现异常");
                                    }
                                }
                                // Closes the dialog after either branch once permission is
                                // granted, even when starting the download failed.
                                finish();
                            } else {
                                // On denial the dialog stays open so the user can tap download
                                // again.
                                ToastFactory.showTextLongToast(UpdateDialogActivity.this, "必须同意授权，才能下载");
                            }
                        }
                    });
            }
        });
        // Not reachable for forced updates, since this button is hidden then.
        findViewById(R.id.updateCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
