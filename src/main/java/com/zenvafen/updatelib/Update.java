/*
 * Holds two static entry points. One asks the server whether a newer version exists. The other
 * enqueues the APK download and records its id for CompleteReceiver. The private constructor
 * prevents instances.
 */
package com.zenvafen.updatelib;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.zenvafen.lib.retrofit.yunzai.ICallbackListener;
import com.zenvafen.lib.retrofit.yunzai.YZNetworkApi;
import com.zenvafen.updatelib.param.CheckUpdateParam;
import com.zenvafen.updatelib.response.CheckUpdateResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class Update {

    private Update() {

    }

    static void checkUpdate(String appkey, String account, int versionCode, ICallbackListener<CheckUpdateResponse> callback) {
        JSONObject jsonObject = new JSONObject();
        // If building the JSON or encrypting throws, the error is only printed and the request
        // still goes out with ak left as the empty string.
        String ak = "";
        try {
            jsonObject.put("appkey", appkey);
            jsonObject.put("account", account);
            jsonObject.put("versionCode", versionCode);
            // appkey, account and versionCode are sent as one encrypted JSON string instead of
            // separate parameters.
            ak = DesUtils.encrypt(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        YZNetworkApi.requestGetDataWithoutToken(new CheckUpdateParam(ak).getUrl(), CheckUpdateResponse.class, callback);
    }

    public static void downloadUpdateApk(Uri uri, Application context, String appName) {
        DownloadManager downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request requestApk = new DownloadManager.Request(uri);
        // Saved in the public Download folder, with the app name as the file name.
        requestApk.setDestinationInExternalPublicDir("/Download", appName);
        requestApk.setVisibleInDownloadsUi(true);
        //设置提示信息
        requestApk.setTitle(appName);
        requestApk.setDescription("下载完成会自动弹出安装界面,请等待");
        //这里可以设置为可见，完成后，可以在界面中点击apk进行安装
        requestApk.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        long downLoadId = downManager.enqueue(requestApk);
        //保存下载信息 为了广播激活安装
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.KEY_DOWNLOAD_DB, Context.MODE_PRIVATE);
        // commit writes synchronously, so the id is stored before this method returns. Each call
        // overwrites the previous id, so only the newest download triggers installation.
        sharedPreferences.edit()
                .putLong(Constants.KEY_DOWNLOAD_ID, downLoadId)
                .commit();
    }
}
