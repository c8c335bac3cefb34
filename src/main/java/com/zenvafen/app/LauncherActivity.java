/*
 * Launch screen that holds startup while the older package is installed and otherwise moves on
 * after a two-second delay. Each onResume checks for the old package again, so coming back from
 * the system uninstaller re-evaluates the state. The delayed move is a message on a static
 * handler, which onPause removes, so leaving early cancels it. goMainOrLoginActivity chooses the
 * main or login screen from the stored login state.
 */
package com.zenvafen.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zenvafen.app.util.ShowLauncherNextPageUtil;
import com.zenvafen.lib.data.UserInfo;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.ui.util.DialogFactory;

import java.lang.ref.WeakReference;
import java.util.List;

public class LauncherActivity extends Activity {
    private static final String OLD_PACKAGE = "com.zenvafen.yunplatform";
    private Dialog tipDialog;
    private static SwitchActivityHandler handler;
    private static final int KEY_CONTINUE = 101;
    private static final int DELAY = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, otherwise the framework rejects
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        // DataManager is initialised here so that later lookups such as getDBUserInfo have a
        // backing store.
        DataManager.init(getApplication());
        // This field is static and is replaced on every onCreate, and it holds the activity only
        // weakly.
        handler = new SwitchActivityHandler(this);
        // The dialog's only button starts the uninstall flow and finishes the launcher, so the
        // user reopens the app once the uninstall is done.
        tipDialog = DialogFactory.createInfoShowDialog(this, "提示", "存在已不再维护的旧应用,请点击\"卸载\"按钮,卸载后继续打开本应用即可", "卸载", "", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uninstallApk(LauncherActivity.this, OLD_PACKAGE);
                finish();
            }
        },null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the old package is present, the dialog stays up and no continue message is queued.
        if (exist(this, OLD_PACKAGE)) {
            if (!tipDialog.isShowing()) {
                tipDialog.show();
            }
        }else {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            // Each resume without the old app queues a delayed continue message, replacing any
            // pending one.
            handler.removeMessages(KEY_CONTINUE);
            handler.sendMessageDelayed(handler.obtainMessage(KEY_CONTINUE),DELAY);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This cancels a pending jump, so a user who leaves within the 2000 ms is not moved to the
        // next screen in the background.
        handler.removeMessages(KEY_CONTINUE);
    }

    /**
     * It scans the installed package list linearly and stops at the first exact name match.
     */
    private boolean exist(Context con, String packageName) {
        boolean exist = false;
        PackageManager pckManager = con.getPackageManager();
        List<PackageInfo> pinfo = pckManager.getInstalledPackages(0);
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equals(packageName)) {
                exist = true;
                break;
            }
        }
        return exist;
    }

    /**
     * 卸载应用程序，packageName为要卸载的应用程序的包名
     */
    public static void uninstallApk(Context context, String packageName) {
        // A "package:" URI with ACTION_DELETE asks the system to show its own uninstall
        // confirmation for that package.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        context.startActivity(intent);
    }


    /**
     * The handler is static and holds a WeakReference, so a pending delayed message does not keep
     * a destroyed activity alive.
     */
    private static class SwitchActivityHandler extends Handler {
        private WeakReference<LauncherActivity> loadingActivityWeakReference;

        SwitchActivityHandler(LauncherActivity loadingActivity) {
            loadingActivityWeakReference = new WeakReference<>(loadingActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case KEY_CONTINUE://跳转到指定页面
                    LauncherActivity loadingActivity = loadingActivityWeakReference.get();
                    // The reference may have been cleared if the activity was collected before the
                    // delay expired, and then nothing happens.
                    if (loadingActivity != null) {
                        ShowLauncherNextPageUtil.showNext(loadingActivity);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The caller is finished after it starts the next screen, so Back does not return to it.
     */
    public static void goMainOrLoginActivity(Activity activity) {
        Intent intent = new Intent();

        UserInfo dbUserInfo = DataManager.getDBUserInfo();
        boolean hasLogin = dbUserInfo.hasLogin();
        if (hasLogin) {
            // A logged-in user goes to MainActivity with KEY_WEAK_LOGIN set to true. Anyone else
            // goes to LoginActivity.
            intent.putExtra("KEY_WEAK_LOGIN", true);
            intent.setClass(activity, MainActivity.class);
        } else {
            intent.setClass(activity, LoginActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
