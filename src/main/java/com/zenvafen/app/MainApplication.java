/*
 * Sets up process-wide services when the app starts. onCreate stores the singleton, then
 * initializes debug state, the web engine, the three network clients and, when settings enable it,
 * push. Work tied to the UI process runs only there: maps for one package type, database tables,
 * helpers, the image picker, a default settings row, screen size, crash reporting, the router and
 * two broadcast receivers. getTables picks table classes by school type, and createDB adds the
 * push message table before registering them. The receivers react to push broadcasts: a new device
 * token is re-synced and push is switched on for a logged-in user, while a kick-out switches push
 * off.
 */
package com.zenvafen.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.multidex.MultiDex;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.toolsfinal.logger.Logger;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.example.tencentx5.X5WebManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.privoto.WebApi;
import com.zenvafen.acandroid.lib.db.DBHelper;
import com.zenvafen.acandroid.lib.db.DBHelperController;
import com.zenvafen.acandroid.lib.db.DaoController;
import com.zenvafen.acandroid.lib.db.DaoControllerCache;
import com.zenvafen.app.common.PackageType;
import com.zenvafen.app.common.Setting;
import com.zenvafen.app.common.UILImageLoader;
import com.zenvafen.app.db.PushMessage;
import com.zenvafen.app.netdata.Notice;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.db.AppDBHelper;
import com.zenvafen.db.AppSetting;
import com.zenvafen.db.Contact;
import com.zenvafen.db.DBReceiveMessage;
import com.zenvafen.db.DBSendMessage;
import com.zenvafen.db.DownloadFile;
import com.zenvafen.db.HBFCContact;
import com.zenvafen.db.MessageDetails;
import com.zenvafen.db.NotifyHBFC;
import com.zenvafen.db.VoteDB;
import com.zenvafen.db.WebCacheDB;
import com.zenvafen.db.YunZaiDownloadFile;
import com.zenvafen.lib.common.AppConstants;
import com.zenvafen.lib.common.AppUrlUtil;
import com.zenvafen.lib.common.DebugUtil;
import com.zenvafen.lib.common.SCHOOL_TYPE;
import com.zenvafen.lib.common.SchoolTypeDB;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.push.Push;
import com.zenvafen.lib.push.PushConfig;
import com.zenvafen.lib.push.connector.IPushCallbackListener;
import com.zenvafen.lib.push.netdata.CommonResponse;
import com.zenvafen.lib.push.util.Util;
import com.zenvafen.lib.retrofit.yunzai.YZNetworkApi;
import com.zenvafen.lib.utils.DeviceUtil;
import com.zenvafen.lib.utils.ImageCache;
import com.zenvafen.lib.utils.LogUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MainApplication extends Application {

    /**
     * Assigned at the very start of onCreate, so getInstance, which getSchoolType and
     * DeviceTokenReceiver rely on, works for the rest of startup.
     */
    private static MainApplication instance;

    private static final String TAG = "MainApplication";

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can be loaded
     * during startup.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // instance must be set before WebApi.init below, because getSchoolType reads it through
        // getInstance.
        instance = this;
        DebugUtil.syncIsDebug(this);
        X5WebManager.getInstance().init(this);
        super.onCreate();

        // The network clients are set up before the process check, so every process of the app
        // gets them, not just the UI one.
        WebApi.init(this, Setting.getInstance().getAnnexServerUrl()
                , getSchoolType().getAppKey(),
                getSchoolType().getSecret(),
                AppUrlUtil.isOATestServer(),
                true);
        YZNetworkApi.init(this, AppUrlUtil.getUrl(), AppConstants.openLog());
        YZNetworkApiV3.INSTANCE.init(AppUrlUtil.getUrlV3(), AppConstants.openLog());

        LogUtil.w(TAG, "onCreate pid=" + android.os.Process.myPid());
        // Push setup also sits before the process check, so when enabled it runs in every process.
        if (Setting.getInstance().openPush()) {
            Push.Companion.getINSTANCE().init(this
                    , new PushConfig(
                            "YOUR_PUSH_APP_ID",
                            "YOUR_PUSH_APP_KEY",
                            Setting.getInstance().getPushAppId(),
                            Setting.getInstance().getPushAppToken(),
                            Setting.getInstance().getOASystemId(),
                            DeviceUtil.getDeviceUniqueId(this),
                            AppUrlUtil.getPushHttpServerUrl(),
                            AppUrlUtil.getQueryRealServerHost()
                    )
            );
        }


        // Everything in this branch runs only in the UI process; other processes log their pid and
        // skip it, so tables, receivers and the other helpers are set up in that process alone.
        if (Util.INSTANCE.isUIProcess(this)) {
            // The map SDK is started only for the HEBEIYISHU package type.
            if (PackageType.HEBEIYISHU == Setting.getInstance().getPackageType()) {
                SDKInitializer.initialize(getApplicationContext());//百度地图初始化
            }

            LogUtil.w(TAG, "onCreate isUIProcess true pid=" + android.os.Process.myPid());
            // createDB runs before initSettingDB, which reads and writes the AppSetting table, one
            // of the classes registered here for every school type.
            createDB(getDBHelper(), getTables());
            initClass();
            initGalleryFinal();
            // A SQL error while seeding the settings row is only printed, and startup carries on.
            try {
                initSettingDB();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            initScreenParam();

            // 初始化Bugly崩溃上报
            CrashReport.initCrashReport(getApplicationContext(), "000000", DebugUtil.isDebug());

            // In debug builds, router logging and debug mode are switched on before ARouter.init
            // is called.
            if (DebugUtil.isDebug()) {
                ARouter.openLog();    // 打印日志
                ARouter.openDebug();  // 开启调试模式
            }

            ARouter.init(this);

            // Both receivers are registered on the application and never unregistered, so they
            // stay active for the life of the UI process.
            registerDeviceTokenReceive();
            registerKickedReceive();


        } else {
            LogUtil.w(TAG, "onCreate isUIProcess false pid=" + android.os.Process.myPid());
        }
    }

    /**
     * 注册被踢下线广播接收器
     */
    private void registerKickedReceive() {
        // Reacts to the push library's LOGIN_FAIL action.
        registerReceiver(new KickedReceiver(), new IntentFilter("com.zenvafen.pushlib.LOGIN_FAIL"));
    }

    /**
     * Declared static, so it keeps no reference to an outer instance and reads the account from
     * DataManager instead.
     */
    private static class KickedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passing false turns push off for the account stored in DataManager; the result is
            // only logged and nothing is retried.
            Push.Companion.getINSTANCE().changePushStatus(DataManager.getDBUserInfo().getAccount(), false, new IPushCallbackListener<CommonResponse>() {
                @Override
                public void onSuccess(CommonResponse bean) {
                    Log.d(TAG, "Push.changePushStatus.Result:onSuccess." + bean.toString());
                }

                @Override
                public void onFailure(@NotNull Throwable throwable) {
                    Log.d(TAG, "Push.changePushStatus.Result:onFailure." + throwable.getMessage());
                }
            });
        }
    }

    /**
     * 注册devicetoken广播接口
     */
    private void registerDeviceTokenReceive() {
        // Reacts to the push library's DEVICE_TOKEN action.
        registerReceiver(new DeviceTokenReceiver(), new IntentFilter("com.zenvafen.pushlib.DEVICE_TOKEN"));
    }

    /**
     * 接收devicetoken广播消息，并与服务器同步
     */
    private static class DeviceTokenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Without a logged-in user nothing happens. With one, the connect id is updated under
            // the OA system id and account, and push is switched on only if that update succeeds.
            if (DataManager.getDBUserInfo().hasLogin()) {
                //此处已经是登录状态
                //此时需要同步devicetoken与后台服务器
                Push.Companion.getINSTANCE().updateConnectIdParam(MainApplication.getInstance().getOASystemId(), DataManager.getDBUserInfo().getAccount(), new IPushCallbackListener<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse bean) {
                        Log.d(TAG, "Push.updateConnectIdParam.Result:onSuccess." + bean.toString());
                        //此处同步成功，那么需要向服务器发起打开推送动作。
                        Push.Companion.getINSTANCE().changePushStatus(DataManager.getDBUserInfo().getAccount(), true, new IPushCallbackListener<CommonResponse>() {
                            @Override
                            public void onSuccess(CommonResponse bean) {
                                Log.d(TAG, "Push.changePushStatus.Result:onSuccess." + bean.toString());
                            }

                            @Override
                            public void onFailure(@NotNull Throwable throwable) {
                                Log.d(TAG, "Push.changePushStatus.Result:onFailure." + throwable.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onFailure(@NotNull Throwable throwable) {
                        // When the update fails, push status is left unchanged and the failure is
                        // only logged.
                        Log.d(TAG, "Push.updateConnectIdParam.Result:onFailure." + throwable.getMessage());
                    }
                });

            }


        }
    }

    /**
     * Read from the stored user record on each call, not cached.
     */
    public String getOASystemId() {
        return DataManager.getDBUserInfo().getOASystemId();
    }

    /**
     * True for any of the three zhaobiao school types and false for all the rest.
     */
    public boolean isYanshiApp() {
        return Setting.getInstance().getSCHOOL_TYPE() == SCHOOL_TYPE.zhaobiaoYijie
                || Setting.getInstance().getSCHOOL_TYPE() == SCHOOL_TYPE.zhaobiaoChuangyi
                || Setting.getInstance().getSCHOOL_TYPE() == SCHOOL_TYPE.zhaobiaoZhineng;
    }

    /**
     * Adds a single AppSetting(true) row when queryAll returns null or an empty list; an existing
     * row is left as it is.
     */
    private void initSettingDB() throws SQLException {
        DaoController<AppSetting> settingControl = DaoControllerCache.getDaoController(AppSetting.class);
        if (settingControl.queryAll() == null || settingControl.queryAll().size() == 0) {
            settingControl.add(new AppSetting(true));
        }
    }

    /**
     * DataManager and the image loader get the application context, and both log switches follow
     * AppConstants.openLog.
     */
    private void initClass() {
        DataManager.init(this);
        ImageCache.initImageLoader(this);
        LogUtil.setDebug(AppConstants.openLog());
        Logger.setDebug(AppConstants.openLog());
    }

    private int screenWidth;
    private int screenHeight;

    /**
     * The pixel size is read once, at startup in the UI process. The getters return 0 in other
     * processes or before this runs, and the values are not refreshed later.
     */
    private void initScreenParam() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * DBHelperController gets its helper before any tables are registered. A null list becomes an
     * empty one, and PushMessage is always appended: for example, hbfc passes 12 classes and ends
     * up with 13 registered, while other school types pass 9 and end up with 10.
     */
    private void createDB(DBHelper dbHelper, List<Class<?>> tables) {
        DBHelperController.init(dbHelper);
        if (tables == null) {
            tables = new ArrayList<>();
        }
        tables.add(PushMessage.class);
        DBHelperController.initTables(tables);
    }


    /**
     * The database file name is fixed, and the version comes from Setting, so changing it there
     * changes the version the helper is opened with.
     */
    protected DBHelper getDBHelper() {
        return new AppDBHelper(this, "pushlib.db", Setting.getInstance().getDBVersion());
    }


    /**
     * hbfc gets HBFCContact, NotifyHBFC and the three vote tables; every other school type gets
     * Contact and WebCacheDB instead. Each call returns a new mutable list, which createDB then
     * adds to.
     */
    public List<Class<?>> getTables() {
        List<Class<?>> tables = new ArrayList<>();
        if (getSchoolType() == SCHOOL_TYPE.hbfc) {
            tables.add(HBFCContact.class);
            tables.add(AppSetting.class);
            tables.add(DownloadFile.class);
            tables.add(NotifyHBFC.class);
            tables.add(DBSendMessage.class);
            tables.add(DBReceiveMessage.class);
            tables.add(com.zenvafen.db.MessageDetails.class);
            tables.add(Notice.NoticeResponse.NotifyNormal.class);
            tables.add(YunZaiDownloadFile.class);
            tables.add(VoteDB.class);
            tables.add(VoteDB.VoteQuestionDB.class);
            tables.add(VoteDB.VoteQuestionDB.VoteQuestionOptionDB.class);
        } else {
            tables.add(AppSetting.class);
            tables.add(DownloadFile.class);
            tables.add(Notice.NoticeResponse.NotifyNormal.class);
            tables.add(YunZaiDownloadFile.class);
            tables.add(Contact.class);
            tables.add(com.zenvafen.db.DBSendMessage.class);
            tables.add(com.zenvafen.db.DBReceiveMessage.class);
            tables.add(MessageDetails.class);
            tables.add(WebCacheDB.class);
        }
        return tables;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    /**
     * Goes through getInstance, so it works only once onCreate has set instance.
     */
    public static SCHOOL_TYPE getSchoolType() {
        return SchoolTypeDB.getSchoolType(getInstance());
    }

    /**
     * Configures the image picker with camera, edit, square-only crop, rotate and preview turned
     * on, UILImageLoader for display and a default theme.
     */
    private void initGalleryFinal() {
        ThemeConfig theme = new ThemeConfig.Builder().build();
        //设置功能
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)//是否开启相机
                .setEnableEdit(true)//是否开启编辑
                .setEnableCrop(true)//是否开启裁剪 非必须
                .setEnableRotate(true)//是否开启旋转
                .setCropSquare(true)//裁剪方正 非必须
                .setEnablePreview(true)//是否开启预览
                .build();
        ImageLoader imageloader = new UILImageLoader();
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageloader, theme)
                .setFunctionConfig(functionConfig)
                .build();
        GalleryFinal.init(coreConfig);
    }

    /**
     * Passes memory-trim levels to the push library before the default handling runs.
     */
    @Override
    public void onTrimMemory(int level) {
        Push.Companion.getINSTANCE().onTrimMemory(level);
        super.onTrimMemory(level);
    }


}
