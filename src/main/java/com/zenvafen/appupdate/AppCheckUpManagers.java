/*
 * Runs app update checks against a remote update service and, when a newer build is reported,
 * opens AppUpDateDialogActivity with the details passed as Intent extras. One eager singleton
 * holds a shared OkHttpClient and Gson. checkup posts a hand-built JSON body on a client built for
 * that call. checkup2 wraps package and version in an AppUpData and sends it through
 * checkUPNetWork2, which answers through AppUpFetchDataCallBack. Both paths parse the reply with
 * Gson on OkHttp's callback thread, then start the dialog activity or, when isShowToast is set,
 * show a no-new-version toast on the UI thread.
 */
package com.zenvafen.appupdate;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenvafen.appupdate.data.AppCheckData;
import com.zenvafen.appupdate.data.AppUpBackData;
import com.zenvafen.lib.common.AppUrlUtil;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Objects;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AppCheckUpManagers {

    private static final String TAG = "AppCheckUpManagers";

    // The zenvafen.server setting (AppUrlUtil) points both update servers at one server.
    private static final String COMPANY_API_URL = AppUrlUtil.local("update-api", "https://v100.appupdate.example/update-api");

    /**
     * Used only by checkUPNetWork2; checkUpNetWork builds its own client on each call.
     */
    private OkHttpClient okHttpClient;

    private Gson gson = new Gson();

    /**
     * Created when the class loads, so getInstance needs no locking and every caller shares one
     * client and one Gson.
     */
    private static final AppCheckUpManagers ourInstance = new AppCheckUpManagers();

    public static AppCheckUpManagers getInstance() {
        return ourInstance;
    }

    private AppCheckUpManagers() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * Returns at once; the result arrives later on an OkHttp thread, and isShowToast decides
     * whether a no-update reply is shown to the user.
     */
    public void checkup(Activity activity, String packageName, int versionCode, String appname, boolean isShowToast) {
        checkUpNetWork(activity, packageName, versionCode, appname, isShowToast);
    }
    /**
     * Same check with toasts off, so a no-update reply stays silent.
     */
    public void checkup(Activity activity, String packageName, int versionCode, String appname) {
        checkUpNetWork(activity, packageName, versionCode, appname, false);
    }

    /**
     * The reply code picks the action: 0 opens the dialog with status 0, 1 opens it with status 1,
     * and -1 or a missing data object only gives the optional toast. Any other code does nothing.
     */
    public void checkup2(Activity activity, String packageName, int versionCode, String AppKey, String AppSecret, String appname, boolean isShowToast) {
        AppUpData appUpData = new AppUpData();
        appUpData.setPackageName(packageName);
        appUpData.setVersionCode(versionCode);
        checkUPNetWork2(appUpData, AppKey, AppSecret, new AppUpFetchDataCallBack() {
            @Override
            public void success(String json) {
                // This runs on OkHttp's callback thread; startActivity is called from here
                // directly, and only the Toast is posted to the UI thread.
                AppUpBackData appupbackdata = gson.fromJson(json, AppUpBackData.class);
                Log.i(TAG, "检查更新数据1: " + appupbackdata.toString());
                Intent intent = new Intent(activity, AppUpDateDialogActivity.class);
                intent.putExtra("appname", appname);

                // Without a data object there is no version to show, so the code goes straight to
                // the no-update toast.
                if (appupbackdata.getData() != null) {
                    intent.putExtra("versionnummber", appupbackdata.getData().getVersionName());
                    if (appupbackdata.getCode() == 0) {
                        Log.i(TAG, "APP需要升级");
                        // For this hard-coded package literal a fixed message replaces the server
                        // description, and packageName is passed on so the dialog saves the APK as
                        // Face.apk instead of YZSchool.apk.
                        if (packageName.equals("com.zenvafen")) {
                            intent.putExtra("packageName","com.zenvafen");
                            intent.putExtra("desc", "请先更新人脸识别，否则无法使用");
                        } else {
                            intent.putExtra("desc", appupbackdata.getData().getDescription());
                        }
                        intent.putExtra("url", appupbackdata.getData().getDownloadUrl());
                        intent.putExtra("status", 0);
                        activity.startActivity(intent);
                    } else if (appupbackdata.getCode() == 1) {
                        Log.i(TAG, "APP需要强制升级");
                        if (packageName.equals("com.zenvafen")) {
                            intent.putExtra("packageName","com.zenvafen");
                            intent.putExtra("desc", "请先更新人脸识别，否则无法使用");
                        } else {
                            intent.putExtra("desc", appupbackdata.getData().getDescription());
                        }
                        intent.putExtra("url", appupbackdata.getData().getDownloadUrl());
                        // With status 1 the dialog hides its not-now button, leaving update or
                        // Back as the only choices.
                        intent.putExtra("status", 1);
                        activity.startActivity(intent);
                    } else if (appupbackdata.getCode() == -1) {
                        Log.i(TAG, "APP不需要强制升级");
                        if (isShowToast) {
                            // A Toast must be created on the main thread, and this callback runs
                            // on an OkHttp worker thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "暂无新版本可更新", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                } else {
                    if (isShowToast) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "暂无新版本可更新", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }

            @Override
            public void fail(String message) {
                Log.i(TAG, "fail: " + message);
            }
        });
    }


    /**
     * Builds the request from the param. The URL is COMPANY_API_URL plus url() and the method is
     * uppercased; for a method such as POST, params() is serialized to a JSON body. Credentials go
     * in the yz-mobile-api header as AppKey:AppSecret, so key abc with secret xyz sends abc:xyz.
     */
    private void checkUPNetWork2(AppUpFetchDataParam param, String AppKey, String AppSecret, AppUpFetchDataCallBack callBack) {
        String method = param.method().toUpperCase();
        Request.Builder builder = new Request.Builder();
        builder.url(COMPANY_API_URL + param.url());
        // Collected here and logged as one entry once the request is built.
        String requestLog = " " + '\n' + "请求URL:" + '\n' + COMPANY_API_URL + param.url();
        // When no body is attached, the builder keeps its default GET method.
        if (!"GET".endsWith(method)) {
            String bodyString = gson.toJson(param.params());
            okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), bodyString);
            requestLog += '\n' + "请求Body:" + '\n' + bodyString;
            builder.method(method, body);
        }
        builder.header("yz-mobile-api", AppKey + ':' + AppSecret);

        // Callbacks below run on OkHttp's dispatcher thread, not the main thread.
        Call call = okHttpClient.newCall(builder.build());
        Log.i(TAG, requestLog);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.i(TAG, "网络请求失败", e);
                callBack.fail("哎呀!网络开小差了,请稍后再试!");
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // rbody stays empty when the response has no body, so success can receive an empty
                // string. string() reads the body once and closes it.
                String rbody = "";
                ResponseBody body = response.body();
                if (body != null) {
                    rbody = body.string();
                    Log.i(TAG, '\n' + "请求结果:" + '\n' + rbody);
                }
                // Only exactly 200 counts as success. Any other code, other 2xx codes included,
                // goes to fail with the code appended, so a 404 reply gives a message ending in
                // (404).
                if (response.code() != 200) {
                    callBack.fail("哎呀!网络开小差了,请稍后再试!(" + response.code() + ")");
                } else {
                    callBack.success(rbody);
                }
            }
        });

    }


    /**
     * Posts the package name and version to the endpoint resolved by AppUrlUtil.local. On code
     * 2000, data status 1 or 2 opens the dialog with that status. Status 0 shows the optional
     * toast and, for the hard-coded package, also starts a fixed activity in that package.
     */
    private void checkUpNetWork(Activity activity, String packageName, int versionCode, String appname, boolean isShowToast) {
        // If createSSLSocketFactory returns null, requireNonNull throws NullPointerException here,
        // before any request is made.
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(Objects.requireNonNull(createSSLSocketFactory()), createX509TrustManager())
                .hostnameVerifier(createHostnameVerifier())
                .build();

        // The JSON is built by concatenation and versionCode is sent as a quoted string, so
        // package a.b with version 7 gives {"androidPackage":"a.b","versionCode":"7"}.
        String json = "{" + "\"androidPackage\":" + "\"" + packageName + "\"" + "," + "\"versionCode\":" + "\"" + versionCode + "\"" + "}";
        Log.i(TAG, "checkNetwork: {packagename:" + packageName + '\n' + "versioncode:" + versionCode + "}");

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);

        Request request = new Request.Builder()
                .url(AppUrlUtil.local("update/b_api/appUpdate/android", "https://203.0.113.10/update/b_api/appUpdate/android"))
                .post(requestBody)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Non-200 replies are closed and dropped, so no dialog or toast appears. The body
                // is only read on a 200 reply.
                if (response.code() != 200) {
                    response.close();
                    return;
                }
                String responseJson = response.body().string();
                AppCheckData data = gson.fromJson(responseJson, AppCheckData.class);
                Log.i(TAG, "onResponse: data:" + data.toString());
                // Only code 2000 is acted on; any other code is dropped without a message.
                if (data.getCode() == 2000) {
                    Integer status = data.getData().getStatus();
                    Intent intent = new Intent(activity, AppUpDateDialogActivity.class);
                    intent.putExtra("appname", appname);
                    intent.putExtra("versionnummber", data.getData().getVersionName());
                    if (packageName.equals("com.zenvafen")) {
                        intent.putExtra("packageName","com.zenvafen");
                        intent.putExtra("desc", "请先更新人脸识别，否则无法使用");
                    } else {
                        intent.putExtra("desc", data.getData().getDescription());
                    }
                    intent.putExtra("url", data.getData().getDownloadUrl());
                    // Status 1 and status 2 both open the dialog. The dialog treats only 1 as
                    // forced and hides not-now, so status 2 looks like an optional update.
                    if (status == 1) {
                        intent.putExtra("status", 1);
                        activity.startActivity(intent);
                    } else if (status == 2) {
                        intent.putExtra("status", 2);
                        activity.startActivity(intent);
                    } else if (status == 0) {
                        if (packageName.equals("com.zenvafen")) {
                            // Started for result with request code 1000 and detectType BLINK, so
                            // the result goes to the calling Activity's onActivityResult.
                            ComponentName componentName = new ComponentName("com.zenvafen", "com.zenvafen.FaceDiscernActivity");
                            Intent intent1 = new Intent();
                            intent1.putExtra("detectType", "BLINK");
                            intent1.setComponent(componentName);
                            activity.startActivityForResult(intent1, 1000);
                        }

                        if (isShowToast) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "暂无新版本可更新", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }
            }
        });

    }


    private X509TrustManager createX509TrustManager() {
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
    }

    private SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, new TrustManager[]{createX509TrustManager()}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
        }
        return ssfFactory;
    }

    private HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };
    }

}
