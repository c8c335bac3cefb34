/*
 * Registers the device with a vendor push SDK and reports device, connect-id, push-status and
 * token data to a server through the single static instance. init must run first: it stores the
 * Application and PushConfig, prefixes the two broadcast actions with the package name, picks
 * Huawei HMS, Xiaomi MiPush or Tencent XG by ROM type, and registers the receiver for those
 * actions. getToken then asks that SDK for a token, and XG's success callback re-broadcasts it
 * under the connect-id action. singleLogin turns on the login flag that gates the connect-id,
 * push-status and history posts, which are sent as JSON through OkHttpPush.
 */
package com.zenvafen.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zenvafen.lib.common.AppUrlUtil;
import com.zenvafen.lib.push.util.MD5Util;
import com.zenvafen.lib.push.util.UniqueIdUtil;
import com.zenvafen.push.common.DeviecToken;
import com.zenvafen.push.common.OSUtils;
import com.zenvafen.push.common.OkHttpPush;
import com.zenvafen.push.common.PushFetchDataCallBack;
import com.zenvafen.push.common.SPUtils;
import com.zenvafen.push.data.ConnectId;
import com.zenvafen.push.data.HistoryPushMsg;
import com.zenvafen.push.data.UpDeviceTokenParam;
import com.zenvafen.push.data.UpdateConnectId;
import com.zenvafen.push.data.UpdateDeviceInfo;
import com.zenvafen.push.data.UpdatePushStatus;
import com.zenvafen.push.receiver.PushBroadcastReceiver;
import com.zenvafen.push.socket.SocketIOManager;
import com.zenvafen.push.socket.SocketIOService;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class  PushManager {
    private static final String TAG = "PushManager";
    /**
     * Every static method works on this instance; pushConfig, application and romType stay null
     * until init sets them, so other calls must come after init.
     */
    public static final PushManager manager = new PushManager();
    private PushConfig pushConfig; //传统配置
    /**
     * Not final because init prepends the package name; the XG callback and the receiver filter
     * both read it after that, and a second init call would prepend the name again.
     */
    public String ACTION_CONNECT_ID="com.zenvafen.push.PushManager.connectId";
    public String ACTION_PUSH_MESSAGE_PACKAGE="com.zenvafen.push.PushManager.pushPackage";
    private Application application;
    /**
     * singleLogin sets it to 1; the next updateConnectId that finds a saved connect id sends
     * otherUnable=1 once and resets it to 0, so later connect-id posts do not set it.
     */
    private Integer otherUnable = 0;//是否挤占权限
    /**
     * A second gate for the OA token upload in updateDeviceToken, copied from singleLogin's
     * loginBoolean; it starts true, so until a login passes false, only loginStatus decides.
     */
    private static boolean isLogins=true;
    /**
     * Set once in init; init, getToken and destroy branch on it to choose the vendor SDK.
     */
    private OSUtils.ROM_TYPE romType;
    /**
     * Exists from construction, so logout listeners can be added before init; init registers it
     * and destroy unregisters it.
     */
    private final PushBroadcastReceiver pushBroadcastReceiver=new PushBroadcastReceiver();
    private PushManager(){

    }

    /**
     * Returns null until init has stored a config.
     */
    public static PushConfig pushConfig(){
        return manager.pushConfig;
    }

    /**
     * 单一-登录 设置账号、系统id等登录信息 并更新连接id和推送状态
     * @param account
     * @param systemId
     */
    public static void singleLogin(String account,String systemId,String userId,String oa_host,boolean loginBoolean){
        manager.pushConfig.setAccount(account);
        manager.pushConfig.setSystemId(systemId);
        // loginStatus becomes true whatever loginBoolean is; loginBoolean only feeds isLogins,
        // which governs the OA upload in updateDeviceToken.
        manager.pushConfig.setLoginStatus(true);
        manager.pushConfig.setUserId(userId);
        manager.pushConfig.setOa_host(oa_host);
        SocketIOManager.singleLogin(account,systemId);
        isLogins=loginBoolean;
        // Must be set before updateConnectId so that this call's request carries otherUnable=1;
        // both posts below also depend on loginStatus having been set above, or they would return
        // at once.
        manager.otherUnable = 1;
        // Sends nothing if no connect id has been saved yet under either preference key.
        updateConnectId(); //更新连接id
        updatePushStatus(1); //更新可推送状态
    }

    /**
     * init 厂商初始化
     * @param application
     * @param pushConfig
     */
    public static void init(final Application application, PushConfig pushConfig){
        // There is no separator: package "com.example.app" gives
        // "com.example.appcom.zenvafen.push.PushManager.connectId".
        manager.ACTION_CONNECT_ID=application.getPackageName()+manager.ACTION_CONNECT_ID;
        manager.ACTION_PUSH_MESSAGE_PACKAGE=application.getPackageName()+manager.ACTION_PUSH_MESSAGE_PACKAGE;
        manager.application = application;
        manager.romType = OSUtils.getRomType();
        manager.pushConfig = pushConfig;
        // EMUI initialises HMS here; MIUI does nothing at init and registers in getToken with the
        // Xiaomi id and key; every other ROM registers with XG right away.
        if(manager.romType == OSUtils.ROM_TYPE.EMUI){ //华为手机
            Log.e(TAG, "注册华为推送");
            HMSAgent.init(application);
        }else if (manager.romType != OSUtils.ROM_TYPE.MIUI){
            //非华为、非小米手机注册信鸽
            XGPushManager.registerPush(application,
                    new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            Log.e("TPush", "信鸽token:" + data + ",flag" + flag);
                            // The action is the package-prefixed value, which matches the filter
                            // registerReceiver adds at the end of init; the XG token travels as
                            // connectId with connectType XinGe.
                            Intent intent = new Intent();
                            intent.setAction(manager.ACTION_CONNECT_ID);
                            intent.putExtra("connectId",(String) data);
                            intent.putExtra("connectType","XinGe");
                            application.sendOrderedBroadcast(intent,null);
                        }
                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            // A failure is only logged: nothing is broadcast and no retry is made
                            // here.
                            Log.e("TPush", "+++ register push fail. token:" + data
                                    + ", errCode:" + errCode + ",msg:"
                                    + msg);
                        }
                    });
        }
        // Runs after both actions are prefixed, because the filter takes their current values.
        manager.registerReceiver(application);
    }

    /**
     * 获取设备Token
     * @param activity
     */
    public static void getToken(Activity activity){
        // On EMUI the HMS handler only logs the return code; the token itself is not delivered
        // through this method.
        if(manager.romType == OSUtils.ROM_TYPE.EMUI){ //华为手机
            Log.e(TAG, "获取华为推送Token");
            HMSAgent.checkUpdate(activity);
            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int rtnCode) {
                    Log.i(TAG, "HMS getToken end:" + rtnCode);
                }
            });
        }else if (manager.romType == OSUtils.ROM_TYPE.MIUI){
            // shouldInit limits registration to the app's main process, the one whose process name
            // equals the package name; any other process of the app skips it.
            if (manager.shouldInit(activity)) {
                Log.e(TAG, "获取小米RegId");
                MiPushClient.registerPush(activity, manager.pushConfig.getXmAppId(), manager.pushConfig.getXmAppKey());
            }
        }else{
            if(manager.shouldInit(activity)){
                Log.e(TAG,"获取信鸽Token");
                XGPushConfig.getToken(activity);
            }
        }
    }

    /**
     * 启动SocketIOService服务 已运行时不重复启动
     * @param activity
     */
    public static void startService(Activity activity){
        // A running SocketIOService is left alone, so the gateUrl and appId extras are sent only
        // when this call starts the service.
        if(manager.isServiceRunning(activity, SocketIOService.class)){
            Log.e(TAG, "SocketIOService is running");
        }else{
            Intent intent = new Intent(activity,SocketIOService.class);
            intent.putExtra("gateUrl",manager.pushConfig.getGateUrl());
            intent.putExtra("appId",manager.pushConfig.getAppId());
            activity.startService(intent);
        }
    }

    /**
     * 释放资源 注销广播接收器
     * @param application
     */
    public static void destroy(Application application){
       // Only EMUI has an SDK teardown; the receiver is unregistered on every ROM, and
       // unregisterReceiver throws IllegalArgumentException if init never registered it or destroy
       // already ran.
       if(manager.romType == OSUtils.ROM_TYPE.EMUI){
            HMSAgent.destroy();
        }
        manager.unregisterReceiver(application);
    }

    /**
     * Walks the running-process list for the entry with this process's pid and returns true only
     * if its name equals the package name; for a process named as the package plus a suffix it
     * returns false.
     */
    private boolean shouldInit(final Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回该服务是否运行
     * @param context
     * @param serviceClass
     * @return
     */
    public boolean isServiceRunning(Context context, Class serviceClass){
        // Returns true at the first running service whose class name contains the given class's
        // full name, and false if none does or the list is empty; each class name it checks is
        // logged.
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceInfos = am.getRunningServices(Integer.MAX_VALUE);
        if(!(serviceInfos.size()>0)){
            return false;
        }
        boolean isRunning = false;
        for(int i = 0; i < serviceInfos.size(); i++){
            Log.d(TAG, serviceInfos.get(i).service.getClassName());
            if (serviceInfos.get(i).service.getClassName().contains(serviceClass.getName())){
                isRunning = true;
                break;
            }
        }
        return isRunning ;
    }

    private void registerReceiver(Application application){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_CONNECT_ID);
        intentFilter.addAction(ACTION_PUSH_MESSAGE_PACKAGE);
        // RECEIVER_NOT_EXPORTED exists from API 33 and stops other apps from sending to this
        // receiver, while broadcasts from within the app, such as the XG callback's, still arrive;
        // earlier versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(pushBroadcastReceiver,intentFilter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(pushBroadcastReceiver,intentFilter);
        }
    }

    private void unregisterReceiver(Application application){
        pushBroadcastReceiver.destroy();
        application.unregisterReceiver(pushBroadcastReceiver);
    }

    //用户登出 注册监听
    public static void addLogoutListener(PushBroadcastReceiver.LogoutListener logoutListener){
         manager.pushBroadcastReceiver.addLogoutListener(logoutListener);
    }

    //移除登出监听器
    public static boolean removeLogoutListener(PushBroadcastReceiver.LogoutListener logoutListener){
        return  manager.pushBroadcastReceiver.removeLogoutListener(logoutListener);
    }

    //移除所有登出监听器
    public static void removeAllLogoutListener(){
            manager.pushBroadcastReceiver.removeAllLogoutListener();
    }

    /**
     * 更新设备信息
     */
    public static void updateDeviceInfo(){
        // Posted whether or not the user is logged in, unlike the connect-id, push-status and
        // history calls; deviceName carries Build.BRAND and deviceModel carries Build.MODEL.
        final UpdateDeviceInfo updateDeviceInfo = new UpdateDeviceInfo();
        updateDeviceInfo.setAppId(manager.pushConfig.getAppId());
        // Same device id source as the connect-id and push-status posts, read with the Application
        // stored by init.
        updateDeviceInfo.setDeviceId(SocketIOManager.getInstance().getDeviceId(manager.application));
        updateDeviceInfo.setDeviceModel(Build.MODEL);
        updateDeviceInfo.setDeviceName(Build.BRAND);
        updateDeviceInfo.setSystemName("Android");
        updateDeviceInfo.setSystemVersion(Build.VERSION.RELEASE);
        OkHttpPush.manager().postApplicationJson(manager.pushConfig.getUpdateDeviceInfoUrl(), updateDeviceInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG,"updateDeviceInfo 失败"+updateDeviceInfo.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i(TAG,"updateDeviceInfo: "+updateDeviceInfo.toString()+" - "+response.body().string());
            }
        });
    }


    /**
     * Posts the stored connect id with the logged-in account; returns without a request when
     * logged out or when no connect id is saved.
     */
    public static void updateConnectId(){
        if(!manager.pushConfig.isLoginStatus()){
            return;
        }
        // The "connectId" entry takes precedence: when both keys are saved, only it is sent, and
        // "connectIdOther" is used only when the first is missing.
        ConnectId connectId =SPUtils.getData(manager.application,"connectId",ConnectId.class);
        if(connectId == null){
            connectId = SPUtils.getData(manager.application,"connectIdOther",ConnectId.class);
        }
        if (connectId ==null){
            return;
        }
        final UpdateConnectId updateConnectId = new UpdateConnectId();
        updateConnectId.setAccount(manager.pushConfig.getAccount());
        updateConnectId.setAppId(manager.pushConfig.getAppId());
        updateConnectId.setDeviceId(SocketIOManager.getInstance().getDeviceId(manager.application));
        updateConnectId.setConnectId(connectId.getConnectId());
        updateConnectId.setConnectType(connectId.getCode());
        updateConnectId.setSystemId(manager.pushConfig.getSystemId());
        // The flag is cleared before the post, so exactly this one request carries it, whether it
        // succeeds or fails.
        if(manager.otherUnable==1){
            updateConnectId.setOtherUnable(1);
            manager.otherUnable=0;
        }
        OkHttpPush.manager().postApplicationJson(manager.pushConfig.getUpdateConnectIdUrl(), updateConnectId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.i(TAG,"updateConnectId 失败"+updateConnectId.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i(TAG,"updateConnectId: "+updateConnectId.toString()+" - "+response.body().string());
            }
        });
    }

    /**
     * enable is sent unchanged, and singleLogin passes 1; nothing is sent while logged out.
     */
    public static void updatePushStatus(Integer enable){
        if(!manager.pushConfig.isLoginStatus()){
            return;
        }
        final UpdatePushStatus updatePushStatus = new UpdatePushStatus();
        updatePushStatus.setAccount(manager.pushConfig.getAccount());
        updatePushStatus.setAppId(manager.pushConfig.getAppId());
        updatePushStatus.setSystemId(manager.pushConfig.getSystemId());
        updatePushStatus.setDeviceId(SocketIOManager.getInstance().getDeviceId(manager.application));
        updatePushStatus.setEnable(enable);
        OkHttpPush.manager().postApplicationJson(manager.pushConfig.getUpdatePushStatusUrl(), updatePushStatus, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i(TAG,"updatePushStatus 失败"+updatePushStatus.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i(TAG,"updatePushStatus: "+updatePushStatus.toString()+" - "+response.body().string());
            }
        });
    }

    /**
     * When logged out it returns without a request and never invokes callback, so a caller waiting
     * on it gets no answer; startTime is passed through unchanged.
     */
    public static void historyPushMsg(long startTime, Callback callback){
        if(!manager.pushConfig.isLoginStatus()){
            return;
        }
        HistoryPushMsg historyPushMsg = new HistoryPushMsg();
        historyPushMsg.setAccount(manager.pushConfig.getAccount());
        historyPushMsg.setAppId(manager.pushConfig.getAppId());
        historyPushMsg.setSystemId(manager.pushConfig.getSystemId());
        historyPushMsg.setStartTime(startTime);
        OkHttpPush.manager().postApplicationJson(manager.pushConfig.getHistoryPushMsg(),historyPushMsg,callback);
    }

    /**
     * 保存并上传设备token
     * @param deviceToken
     * @param tokenType
     */
    public static void updateDeviceToken(String deviceToken, final Integer tokenType){
        // The token is saved locally before any upload and regardless of login state.
        SPUtils.saveDeviceToken(manager.application,deviceToken,tokenType);
        // getIMEI never returns null, so getMd5 always gets a string.
        String deviceId = MD5Util.INSTANCE.getMd5(manager.getIMEI(manager.application), 32);
        // This deviceId is the MD5 of getIMEI's result, not the SocketIOManager device id that the
        // other posts send.
        final DeviecToken token = new DeviecToken();
        token.setDeviceId(deviceId);
        token.setDeviceToken(deviceToken);
        token.setTokenType(tokenType);
        Log.i(TAG, "判断登陆状态 "+manager.pushConfig.isLoginStatus());
        // The OA upload needs both flags. userid and oa_host come from the "useridandoa_host"
        // preferences, not from pushConfig, and the host falls back to the built-in default (or
        // the zenvafen.server setting) when missing.
        if (manager.pushConfig.isLoginStatus() && isLogins){
            UpDeviceTokenParam upDeviceTokenParam = new UpDeviceTokenParam();
            upDeviceTokenParam.setDeviceToken(deviceToken);
            upDeviceTokenParam.setTokenType(tokenType);
            upDeviceTokenParam.setEnable(-1);
            SharedPreferences sp = manager.application.getSharedPreferences("useridandoa_host", Context.MODE_PRIVATE);
            String uesrid =  sp.getString("userid", "");
            String url = sp.getString("oa_host", AppUrlUtil.local("", "http://192.168.102.43/"));
            upDeviceTokenParam.setUserId(uesrid);
            upDeviceTokenParam.setUrl(url);
            OkHttpPush.manager().sendTokenAndTokenTypeToOa(upDeviceTokenParam, new PushFetchDataCallBack() {
                @Override
                public void fail(String msg) {
                    Log.i(TAG, "fail: "+msg);
                }

                @Override
                public void success(String msg) {
                    Log.i(TAG, "已经登陆上传token   success: "+msg);
                }
            });
        }
        // The platform upload runs on every call, logged in or not, with the config's appId and
        // appKey.
        OkHttpPush.manager().sendTokenAndTokenType(pushConfig().getAppId(),pushConfig().getAppKey(),token, new PushFetchDataCallBack() {
            @Override
            public void fail(String msg) {
                Log.i(TAG, "fail: "+msg);
            }
            @Override
            public void success(String msg) {
                Log.i(TAG, "上传token： "+msg);

            }
        });
    }

    /**
     * Falls back to ANDROID_ID when there is no device ID or when the call throws, for example a
     * SecurityException without phone-state permission. Returns an empty string only if that is
     * also missing.
     */
    private String getIMEI(Context context) {
        String ret;
        try {
            TelephonyManager telecomManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ret = telecomManager.getDeviceId();
            if (ret == null) {
                ret = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = "";
        }
        // Reached with an empty string both when no device id was returned and when the call
        // threw.
        if (ret.isEmpty()) {
            ret = UniqueIdUtil.INSTANCE.getUniqueId(context);
            if (ret == null) {
                ret = "";
            }
        }
        return ret;
    }
}
