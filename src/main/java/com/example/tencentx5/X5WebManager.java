/*
 * Holds one process-wide manager for the X5 web kernel driven through QbSdk. init must be given
 * the Application; it starts environment setup with a callback that only logs whether the view
 * initialized. saveUserInfo works without init and stores the user as JSON in private preferences.
 */
package com.example.tencentx5;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.QbSdk;
import com.zenvafen.lib.data.UserInfo;

public class X5WebManager {

    private static final X5WebManager ourInstance = new X5WebManager();

    public static X5WebManager getInstance() {
        return ourInstance;
    }

    private X5WebManager() {
    }

    /**
     * Keeps the logged-in user for web pages: the JS bridge (YunZaiHandlerV5) reads it from the
     * preferences "x5_data" under "userInfo".
     */
    public void saveUserInfo(UserInfo userInfo, Context context) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the caller is not blocked.
        context.getSharedPreferences("x5_data", Context.MODE_PRIVATE).edit()
                .putString("userInfo", new Gson().toJson(userInfo)).apply();
    }

    public void init(Application application){
        //TBS 初始化
        initTBS(application);
    }

    private void initTBS(Application application) {
        //非wifi条件下允许下载X5内核
        QbSdk.setDownloadWithoutWifi(true);

        // Neither callback changes state: the first only logs its flag, the second is empty.
        QbSdk.PreInitCallback  cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                // x5 是否被使用  b是否加载内核
                Log.d("a123456", " onViewInitFinished is "+b);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(application.getApplicationContext(), cb);
    }
}
