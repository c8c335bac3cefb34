/*
 * Runs the launch screen: it loads remote configuration, stores and uploads device details, sets
 * up push, and then opens the main or login screen. Two independent paths meet in startToMain. The
 * configuration chain sets hasOaConfig: it fetches the online app config, skipped if already
 * fetched that day, and then the OA config. The permission check in onStart, or the
 * EasyPermissions grant callback, sets hasPermission. Whichever path finishes second finds both
 * flags true and schedules the jump after 2.5 seconds. Device details live in one Realm record
 * that is created on first run, compared field by field later, and posted only when created or
 * changed.
 */
package com.zenvafen.app;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.google.gson.reflect.TypeToken;
import com.zenvafen.app.base.BaseActivity;
import com.zenvafen.app.data.KeyValueInfo;
import com.zenvafen.app.database.DataBaseManager;
import com.zenvafen.app.database.SaveDeviecInfotoRealm;
import com.zenvafen.app.network.NetWorkManager2;
import com.zenvafen.app.network.business2.DeviceInfo.PostDeviceInfo;
import com.zenvafen.app.network.business2.appconfig.AppConfigParam;
import com.zenvafen.app.network.business2.oa.AppOaConfigParam;
import com.zenvafen.app.network.data.FetchDataCallBack;
import com.zenvafen.app.network.data.OaDataV3;
import com.zenvafen.lib.push.util.MD5Util;
import com.zenvafen.lib.push.util.UniqueIdUtil;
import com.zenvafen.push.PushManager;
import com.zenvafen.push.common.SPUtils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

//启动页
public class LaunchActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Realm opened by getPhoneInformation for reading and editing the device record; it stays open
     * until onDestroy closes it, and is null if that method never ran.
     */
    private Realm realm = null;
    /**
     * Day stamp built in onCreate; fetchAppConfigOnline saves it on success so later launches on
     * the same day skip the online request.
     */
    private String dateString;

    /**
     * Set once all requested permissions are granted; one of the two gates checked by startToMain.
     */
    private boolean hasPermission = false;
    /**
     * Set when OA config is fetched or a stored oa_host exists; the other gate of startToMain.
     */
    private boolean hasOaConfig = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_launch);
        //获取系统年月日
        Calendar cal = GregorianCalendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Year, zero-based month and day are joined with no separators, so the third month shows
        // as index 2; the stamp is only compared for equality with the saved one, never parsed.
        dateString = String.valueOf(year) + month + day;
        // Holds the day stamp of the last successful online config fetch.
        String saveDate = SPUtils.getData(this, "KEY_SETTING_UPDATE_CONFIG_ONLINE", String.class);
        //如果保存的日期是今天日期，就不请求网络直接从备份中拿取
        if (dateString.equals(saveDate)) {
            // Either branch ends in fetchOaAppConfig, the call that sets hasOaConfig.
            fetchOaAppConfig();
        } else {
            fetchAppConfigOnline();
        }
    }


    /**
     * Keeps a single device record in Realm in step with the current device and uploads it when
     * new or changed; it runs only after permissions are granted, since reading the device id
     * needs READ_PHONE_STATE.
     */
    private void getPhoneInformation() {
        //获取IMEI设备唯一标识，用MD5加密一下
        realm = DataBaseManager.share(this).saveDeviceInfo();
        // The raw id is hashed before it is stored or uploaded; getIMEI returns a fallback
        // identifier or an empty string when no device id is readable.
        String deviceId = MD5Util.INSTANCE.getMd5(getIMEI(this), 32);
        String systemVersion = Build.VERSION.RELEASE;
        String deviceName = Build.BOARD;
        String phoneMode = android.os.Build.MODEL;
        // The query runs inside a transaction committed straight away; the results are only used
        // for the size check below.
        realm.beginTransaction();
        RealmResults<SaveDeviecInfotoRealm> results = realm.where(SaveDeviecInfotoRealm.class).findAll();
        realm.commitTransaction();
        if (results.size() == 0) {
            // A separate local Realm writes the first record and is closed right after; the field
            // instance stays open until onDestroy.
            Realm realm = DataBaseManager.share(this).saveDeviceInfo();
            realm.beginTransaction();
            SaveDeviecInfotoRealm saveDeviecInfotoRealm = new SaveDeviecInfotoRealm();
            saveDeviecInfotoRealm.setDeviceId(deviceId);
            saveDeviecInfotoRealm.setSystemName("Android");
            saveDeviecInfotoRealm.setSystemVersion(systemVersion);
            saveDeviecInfotoRealm.setDeviceName(deviceName);
            saveDeviecInfotoRealm.setDeviceModel(phoneMode);
            // copyToRealm stores a managed copy; the unmanaged object is still passed to
            // postDeviceInfo, which only reads its getters.
            realm.copyToRealm(saveDeviecInfotoRealm);
            realm.commitTransaction();
            realm.close();
            postDeviceInfo(saveDeviecInfotoRealm);
            Log.i(TAG, "getPhoneInformation: 设备信息保存成功");
        } else {
            //判断是否需要更新数据
            boolean needUpdateDB = false;
            // The write transaction opens before reading so the setters below can edit the managed
            // first record in place; every path below must commit or cancel it.
            realm.beginTransaction();
            RealmResults<SaveDeviecInfotoRealm> deviecInfotoRealms = realm.where(SaveDeviecInfotoRealm.class).findAll();
            // Only the first record is used; the size check above guarantees one exists.
            SaveDeviecInfotoRealm saveDeviecInfotoRealm = deviecInfotoRealms.get(0);
            Log.i(TAG, "getPhoneInformation: 数据库中的设备信息" + saveDeviecInfotoRealm.toString());
            // Each of the five fields is compared and overwritten in turn; after a system update,
            // for example, only systemVersion differs, needUpdateDB becomes true and the whole
            // record is posted again.
            if (!deviceId.equals(saveDeviecInfotoRealm.getDeviceId())) {
                needUpdateDB = true;
                saveDeviecInfotoRealm.setDeviceId(deviceId);
            }
            if (!"Android".equals(saveDeviecInfotoRealm.getSystemName())) {
                needUpdateDB = true;
                saveDeviecInfotoRealm.setSystemName("Android");
            }
            if (!systemVersion.equals(saveDeviecInfotoRealm.getSystemVersion())) {
                needUpdateDB = true;
                saveDeviecInfotoRealm.setSystemVersion(systemVersion);
            }
            if (!deviceName.equals(saveDeviecInfotoRealm.getDeviceName())) {
                needUpdateDB = true;
                saveDeviecInfotoRealm.setDeviceName(deviceName);
            }
            if (!phoneMode.equals(saveDeviecInfotoRealm.getDeviceModel())) {
                needUpdateDB = true;
                saveDeviecInfotoRealm.setDeviceModel(phoneMode);
            }
            // Committing persists the in-place edits; the upload happens only when at least one
            // field changed, so an unchanged device makes no network call.
            if (needUpdateDB) {
                realm.copyToRealm(saveDeviecInfotoRealm);
                realm.commitTransaction();
                Log.i(TAG, "getPhoneInformation: 设备信息更新成功");
                Log.i(TAG, "getPhoneInformation: 设备信息更新后的数据为：" + saveDeviecInfotoRealm.toString());
                postDeviceInfo(saveDeviecInfotoRealm);
            } else {
                //没有改动，结束已开启的写事务
                realm.cancelTransaction();
                Log.i(TAG, "getPhoneInformation: 设备信息没更新");
            }
        }
    }

    /**
     * Copies the five stored fields into a request object and sends it through the company API;
     * the outcome is only logged and does not affect the launch flow.
     */
    private void postDeviceInfo(SaveDeviecInfotoRealm infoBean) {
        PostDeviceInfo deviceInfo = new PostDeviceInfo();
        deviceInfo.setDeviceId(infoBean.getDeviceId());
        deviceInfo.setSystemName(infoBean.getSystemName());
        deviceInfo.setSystemVersion(infoBean.getSystemVersion());
        deviceInfo.setDeviceName(infoBean.getDeviceName());
        deviceInfo.setDeviceModel(infoBean.getDeviceModel());
        NetWorkManager2.share().fetchCompanyApiV1(deviceInfo, new FetchDataCallBack() {
            @Override
            public void fail(final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "上传设备信息失败" + errMsg);
                    }
                });
            }

            @Override
            public void success(final String result) {
                Log.i(TAG, "上传设备信息: " + result);
            }
        });
    }

    /**
     * 获取设备唯一标识：IMEI
     *
     * @return 设备唯一标识
     */
    private String getIMEI(Context ctx) {
        // Starts empty so that a thrown exception and a null from the telephony service both end
        // in the fallback below.
        String ret = "";
        try {
            TelephonyManager tm = (TelephonyManager)
                    ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // This needs READ_PHONE_STATE, which onStart checks before calling
            // getPhoneInformation. Without a device id, as where the system denies it to apps,
            // the ANDROID_ID stands in, as in PushManager, so devices don't share the hash of "".
            ret = tm.getDeviceId();
            if (ret == null) {
                ret = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty here means no device id was read; an empty string is returned only when the
        // fallback identifier is also missing.
        if (ret.isEmpty()) {
            ret = UniqueIdUtil.INSTANCE.getUniqueId(ctx);
            if (ret == null) {
                ret = "";
            }
        }
        return ret;
    }

    /**
     * Requests the online app config; on success or failure, control moves on to the OA config, so
     * the launch never stops at this request alone.
     */
    private void fetchAppConfigOnline() {
        AppConfigParam appConfigParam = new AppConfigParam();
        NetWorkManager2.share().fetchCompanyApiV1(appConfigParam, new FetchDataCallBack() {
            @Override
            public void fail(final String errMsg) {
                Log.e(TAG, "获取AppOnline配置信息失败");
                // A failed online fetch saves no day stamp, so the next launch on the same day
                // tries again.
                fetchOaAppConfig();
            }

            @Override
            public void success(final String result) {
                //保存更新成功的日期和返回的json数据
                SPUtils.saveData(LaunchActivity.this, "KEY_SETTING_UPDATE_CONFIG_ONLINE", dateString);
                // The raw result string is handed to the app config as is, without parsing here.
                getAppConfig().setAppOnlineConfig(result);
                fetchOaAppConfig();
            }
        });
    }

    /**
     * Fetches the OA config through the v3 API; this step decides whether the launch goes on,
     * since its only outcome that doesn't set hasOaConfig closes the screen.
     */
    private void fetchOaAppConfig() {
        AppOaConfigParam oaConfigParam = new AppOaConfigParam();
        NetWorkManager2.share().fetchApiV3(oaConfigParam, new FetchDataCallBack() {
            @Override
            public void fail(final String errMsg) {
                Log.e(TAG, "获取Oa配置信息失败");
                //本地已有OA配置时继续启动
                if (getAppConfig().getAppConfigOa("oa_host") != null) {
                    hasOaConfig = true;
                    startToMain();
                } else {
                    // Without any OA config the app can't go on: the user is told, and the
                    // launch screen closes instead of staying up.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getAppApplication().showToast(errMsg);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void success(String result) {
                // The anonymous TypeToken keeps the generic KeyValueInfo type for Gson, which
                // erasure would otherwise lose.
                OaDataV3<KeyValueInfo> oaData =
                        NetWorkManager2.formJson(result, new TypeToken<OaDataV3<KeyValueInfo>>() {
                        });
                // The parsed data goes to the app config, where the fail branch above looks for
                // oa_host on later launches.
                getAppConfig().setAppConfigOa(oaData.getData());
                hasOaConfig = true;
                startToMain();
            }
        });
    }

    @Override
    protected void onStart() {
        // All five permissions must already be granted for the setup to run from here; if any is
        // missing, all are requested with request code 0.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR};
        // onStart runs again whenever the activity becomes visible, for example after returning
        // from the settings screen. Permissions are re-checked then; device info and push setup
        // run from here, or from onPermissionsGranted once the dialog grants them.
        if (EasyPermissions.hasPermissions(this, perms)) {
            getPhoneInformation();
            // Push setup follows the device record step, with the same permissions in place.
            PushManager.updateDeviceInfo();
            PushManager.getToken(this);
            PushManager.startService(this);
            hasPermission = true;
            startToMain();
        } else {
            EasyPermissions.requestPermissions(this, "为了您有更好的体验，请App允许使用存储权限和电话识别码等权限！",
                    0, perms);
        }
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding lets EasyPermissions turn the result into onPermissionsGranted and
        // onPermissionsDenied calls on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //EasyPermissions 进行权限检测
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void startToMain() {
        // Both flags must be true before leaving. The OA callback and the permission paths each
        // call this, and only the call that arrives after both are set schedules the jump. If the
        // OA fetch fails with no cached oa_host, hasOaConfig stays false and the launch screen
        // closes with the error.
        if (hasOaConfig && hasPermission) {
            //延迟2.5S跳转
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // The Timer fires on its own background thread, so the screen change is posted
                    // back to the UI thread before any activity starts.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The login flag is read when the timer fires, not when it was
                            // scheduled, and picks MainActivity or LoginActivity.
                            if (AppApplication.getInstance().getAppConfig().isLoginFlag()) {
                                Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                                // A pushBundle from the launch intent is passed through unchanged;
                                // without one, MainActivity gets no such extra.
                                if (getIntent().getBundleExtra("pushBundle") != null) {
                                    intent.putExtra("pushBundle", getIntent().getBundleExtra("pushBundle"));
                                }
                                // Clearing the task removes this launch screen from the back
                                // stack; it finishes before the login screen too. The pushBundle
                                // is forwarded only to MainActivity, not to the login screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(LaunchActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                }
            }, 2500);
        }
    }

    @Override
    public void onPermissionsGranted(int i, @NonNull List<String> list) {
        // EasyPermissions reports the granted list here, and the gate is opened without
        // re-checking every permission. The permission dialog doesn't stop this screen, so
        // onStart doesn't run again: the device info and push setup run here.
        getPhoneInformation();
        // Same push sequence as in onStart, in the same order after the device record.
        PushManager.updateDeviceInfo();
        PushManager.getToken(this);
        PushManager.startService(this);
        hasPermission = true;
        startToMain();
    }

    /**
     * Called by EasyPermissions with the denied permissions; whatever they are, the same dialog is
     * shown, and this method leaves hasPermission unchanged.
     */
    @Override
    public void onPermissionsDenied(int i, @NonNull List<String> list) {
        //【当用户禁止权限以后使用该方法打开提示框】
        showNormalDialog();
    }

    /**
     * Offers two ways out of a denied request: open this app's system settings page, or end the
     * process. Returning from settings makes onStart run again and re-check the permissions.
     */
    private void showNormalDialog() {
        /* @setTitle 设置对话框标题
         * @setMessage 设置对话框消息提示
         */
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle("");
        normalDialog.setMessage("信任是美好的开始，请授权相关权限，让我们更好的为你服务");
        normalDialog.setPositiveButton("去授权",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);//根据包名打开对应的设置界面
                        // The package URI built from this app's package name picks which app's
                        // details page opens.
                        intent.setData(Uri.fromParts("package",
                                getApplicationContext().getPackageName(), null));
                        startActivity(intent);
                    }
                });
        normalDialog.setNegativeButton("关闭应用",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //退出应用
                        System.exit(0);
                    }
                });
        // 显示
        normalDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null when getPhoneInformation never ran; the local Realm from its first-run
        // branch was already closed there.
        if (realm != null) {
            realm.close();
        }
    }
}
