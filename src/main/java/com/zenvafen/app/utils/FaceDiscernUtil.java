/*
 * Controls access to a separately installed face recognition app. If the package is absent, the
 * user is sent to the download address. Otherwise the installed version code is checked with the
 * update service, and only a 2000 result runs the callback. showFaceDiscernActivityForResult
 * supplies the launch as that callback, so the result returns to the calling activity under its
 * requestCode. On any connection type other than 1, the user is asked before the download address
 * is opened.
 */
package com.zenvafen.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velsaza.page.util.Logger;
import com.zenvafen.app.MainApplication;
import com.zenvafen.lib.common.AppUrlUtil;
import com.zenvafen.lib.common.AtSignConstants;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.ICallbackListener;
import com.zenvafen.lib.utils.NetworkUtil;
import com.zenvafen.lib.utils.ToastFactory;
import com.zenvafen.lib.utils.Utils;
import com.zenvafen.updatelib.UpdateDialogActivity;
import com.zenvafen.updatelib.UpdateUtil;
import com.zenvafen.updatelib.response.CheckUpdateResponse;

public class FaceDiscernUtil {

    /**
     * Opened by downloadApk when the face recognition package is not installed.
     */
    private static final String DOWNLOAD_FACE_RECOGNITION = AppUrlUtil.local("autoupdate/transfer/downloadApk?ak=YOUR_APP_KEY", "http://203.0.113.1/autoupdate/transfer/downloadApk?ak=YOUR_APP_KEY");

    /**
     * Invoked only when the update check returns code 2000 for the installed face module.
     */
    public interface IFaceCallback {
        void hasFaceModule();
    }

    /**
     * Identity sent with update checks: the logged-in account, an underscore, then the current
     * school type's app key, e.g. account s01 with key k9 gives s01_k9.
     */
    public static String getPushAccount() {

        return DataManager.getDBUserInfo().getAccount() + "_" + MainApplication.getSchoolType().getAppKey();
    }


    public static void showFaceDiscernActivityForResult(final Activity activity, final int requestCode, final String detectType) {
        checkFaceModule(activity, new IFaceCallback() {
            @Override
            public void hasFaceModule() {
                // The explicit component targets an activity in the external package; detectType
                // is forwarded as an extra for that activity to read.
                String pkgName = "com.zenvafen";
                String activityName = "com.zenvafen.app.face.recognition.FaceDiscernActivity";
                ComponentName componentName = new ComponentName(pkgName, activityName);
                Intent intent = new Intent();
                intent.putExtra("detectType", detectType);
                intent.setComponent(componentName);
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }


    public static void checkFaceModule(final Context context, final IFaceCallback callback) {
        final String pkgName = "com.zenvafen";
        boolean exist = Utils.hasInstall(context, pkgName);
        if (exist) {
            // The installed version code is what the update check compares, and it is passed on to
            // the update dialog.
            final int faceVersionCode = Utils.getVersionCode(context, pkgName);
            final String account = getPushAccount();
            UpdateUtil.checkUpdate(faceVersionCode, AtSignConstants.UPDATE_APP_KEY, account, new ICallbackListener<CheckUpdateResponse>() {
                @Override
                public void onSuccess(CheckUpdateResponse bean) {
                    // Only 2000 proceeds to the callback; 2004 and 2005 open the update dialog
                    // with the same version, account and key; 2003 and 5002 only log, and any
                    // other code does nothing.
                    switch (bean.getErr_code()) {
                        case 2000:
                            callback.hasFaceModule();
                            break;
                        case 2003:
                            Logger.e("当前的app应用不存在");
                            break;
                        case 2004:
                        case 2005:
                            UpdateDialogActivity.show(context, bean, account, AtSignConstants.UPDATE_APP_KEY, AtSignConstants.APP_NAME, faceVersionCode);
                            break;
                        case 5002:
                            Logger.e("ak参数错误");
                            break;
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // A failed check also leaves the callback unrun, so the user sees only this
                    // toast.
                    ToastFactory.showTextShortToast(context, "检查人脸识别应用最新版本失败:" + throwable.getMessage());
                }
            });
        } else {
            downloadApk(context, DOWNLOAD_FACE_RECOGNITION);
        }
    }


    public static void downloadApk(final Context context, final String url) {
        int netConnectionType = NetworkUtil.getNetConnectionType(context);
        // Any connection type other than 1 asks first with a non-WIFI message; choosing cancel
        // just lets the dialog close.
        if (netConnectionType != 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示:");
            builder.setMessage("当前网络不是WIFI，是否继续下载?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startDownload(context, url);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            startDownload(context, url);
        }
    }

    private static void startDownload(Context context, String url) {
        // Hands the URL to whatever activity resolves ACTION_VIEW for it instead of downloading
        // in-process.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }


}
