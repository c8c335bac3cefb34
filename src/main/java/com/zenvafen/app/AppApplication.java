/*
 * Sets up the process-wide state when the app starts: crash reporting, an AppConfig loaded from
 * stored settings, push setup based on the current login state, and activity lifecycle tracking.
 * After onCreate, other code reaches this single instance through getInstance. As the logout
 * listener for the push layer, it clears the login state and shows a toast, but only while the
 * user is logged in. It also offers shared helpers for a reusable toast, one tracked loading
 * dialog and one reused hint dialog, and a key-value map for network settings that lives only in
 * memory.
 */
package com.zenvafen.app;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.bugly.crashreport.CrashReport;
import com.yunzai.app.setting.Settings;
import com.zenvafen.app.view.AppActivityLifecycleCallbacks;
import com.zenvafen.app.view.HintDialog;
import com.zenvafen.push.PushConfig;
import com.zenvafen.push.PushManager;
import com.zenvafen.push.receiver.PushBroadcastReceiver;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.example.tencentx5.X5WebManager;
import com.zenvafen.lib.utils.ToastFactory;

public class AppApplication extends Application implements PushBroadcastReceiver.LogoutListener {
    private static AppApplication mAppApplication;

    private AppConfig appConfig;

    private ProgressDialog mDialog;
    private HintDialog dialog;

    private Toast toast;

    private Map<String, Object> appNetConfig = new HashMap<>();
    private PushConfig pushConfig = new PushConfig();
    public AppActivityLifecycleCallbacks appActivityLifecycleCallbacks;

    public boolean activityShowFlag = false;
    private int appCount = 0;

    public AppConfig getAppConfig() {
        return appConfig;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so the secondary dex files are loaded before onCreate or any
        // other code can touch classes in them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        X5WebManager.getInstance().init(this);
        PushManager.addLogoutListener(this);
        // The static instance is set only here, so getInstance returns null if called before
        // onCreate.
        mAppApplication = this;
        String packageName = mAppApplication.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mAppApplication);
        // Crash upload is on when the process name equals the package name, meaning the main
        // process, or when the name could not be read (null); any other process name turns it off.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(mAppApplication, Settings.getInstance().buglyAppId(), false, strategy);
        // AppConfig must be built before the push config below, because the login flag, system id
        // and account are read from it.
        appConfig = new AppConfig(this);
        pushConfig.setAppId(Settings.getInstance().appId());
        pushConfig.setAppKey(Settings.getInstance().appKey());
        pushConfig.setXmAppId(Settings.getInstance().xmAppId());
        pushConfig.setXmAppKey(Settings.getInstance().xmAppKey());
        if (appConfig.isLoginFlag()) {
            pushConfig.setLoginStatus(true);
            pushConfig.setSystemId(appConfig.getSystemId());
            pushConfig.setAccount(appConfig.getUserInfo().getAccount());
        } else {
            pushConfig.setLoginStatus(false);
        }
        PushManager.init(this, pushConfig);
        appActivityLifecycleCallbacks = new AppActivityLifecycleCallbacks();
        registerActivityLifecycleCallbacks(appActivityLifecycleCallbacks);

    }

    @Override
    public void onTerminate() {
        PushManager.destroy(this);
        if (appActivityLifecycleCallbacks != null) {
            unregisterActivityLifecycleCallbacks(appActivityLifecycleCallbacks);
        }
        appConfig = null;
        super.onTerminate();
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline; String.trim also strips the trailing NUL
     * characters that file uses as separators, since they are below U+0020. Returns null on any
     * error, such as a missing file, and returns an empty line unchanged.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A null key is silently ignored, while a null value is stored as given, because HashMap
     * allows null values.
     */
    public void putAppNetConfigByKeyAndValue(String key, Object value) {
        if (key == null) {
            return;
        }
        appNetConfig.put(key, value);
    }

    /**
     * Returns null for a null key, for a missing key and for a key stored with a null value alike.
     */
    public Object getAppNetConfigValueByKey(String key) {
        if (key == null) {
            return null;
        }
        return appNetConfig.get(key);
    }

    public static AppApplication getInstance() {
        return mAppApplication;
    }


    /**
     * 弹出短暂浮动提示消息
     *
     * @param hint 显示内容
     */
    public void showToast(String hint) {
        // One Toast is kept and only its text is changed, so quick repeated calls update the
        // message on screen instead of queuing several toasts.
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), hint, Toast.LENGTH_SHORT);
        } else {
            toast.setText(hint);
        }
        toast.show();
    }

    public void showLoadingDialog(String title, String message, Context context) {
        // Dismisses any earlier dialog first, so only one loading dialog is tracked; it cannot be
        // cancelled by the user, so cancelLoadingDialog must be called to close it.
        cancelLoadingDialog();
        mDialog = new ProgressDialog(context);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.bg_progressbar));
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage(message);
        mDialog.show();
    }

    public void cancelLoadingDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void showHintDialog(String title, String message, Context context) {
        // The dialog is created with the first context passed and then reused, so later calls show
        // that same dialog whatever context they pass.
        if (dialog == null) {
            dialog = new HintDialog(context);
        }
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void logout(String message) {
        // Once the flag is false, repeated logout events do nothing, so the toast appears only
        // once per session.
        if (!appConfig.isLoginFlag()) {
            return;
        }
        // Unregisters itself so this instance gets no further logout events until it is added
        // again.
        PushManager.removeLogoutListener(this);
        PushManager.updatePushStatus(0);
        appConfig.setLoginFlag(false);
        ToastFactory.showTextShortToast(this, message);
    }

    /**
     * Returns activityShowFlag, which this class never sets; other code has to write the public
     * field.
     */
    public boolean isForeground() {
        return activityShowFlag;
    }
}
