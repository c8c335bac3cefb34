/*
 * Listens for connectivity-change broadcasts and logs whether only mobile data, only Wi-Fi, or
 * neither is connected; it takes no other action on these changes. Separately, static helpers send
 * a login request to the push server for the stored user. The automatic variant sends it only when
 * that user has already logged in.
 */
package com.zenvafen.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;

import com.zenvafen.lib.data.UserInfo;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.push.IRemoteCallbackListener;
import com.zenvafen.lib.push.Push;
import com.zenvafen.lib.utils.LogUtil;

public class NetworkKeepConnectReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkKeepConnectReceiver";
    /**
     * This is the same string as ConnectivityManager.CONNECTIVITY_ACTION.
     */
    private static final String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Passed unchanged to sendLogin as the login type.
     */
    private static final int HAND_LOGIN = 0;
    private static final int AUTO_LOGIN = 1;

    /*wifi连接状态*/
    private NetworkInfo.State wifiState = null;
    /*手机网络连接状态*/
    private NetworkInfo.State mobileState = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION.equals(intent.getAction())) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI); // 获取代表wifi的NetworkInfo对象
            // The state is null when the device has no network of this type.
            wifiState = wifiNetworkInfo == null ? null : wifiNetworkInfo.getState(); //获取wifi的连接状态

            NetworkInfo mobileNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);//获取代表移动网络的NetworkInfo对象
            mobileState = mobileNetworkInfo == null ? null : mobileNetworkInfo.getState();//获取移动网络的连接状态

            // Every branch needs both states to be non-null. When both networks are connected, or
            // either NetworkInfo is missing, nothing is logged.
            if (wifiState != null && mobileState != null &&
                    NetworkInfo.State.CONNECTED != wifiState &&
                    NetworkInfo.State.CONNECTED == mobileState) {
                LogUtil.e(TAG, "手机网络连接成功");

            } else if (wifiState != null && mobileState != null &&
                    NetworkInfo.State.CONNECTED == wifiState &&
                    NetworkInfo.State.CONNECTED != mobileState) {
                LogUtil.e(TAG, "无线网络连接成功");

            } else if (wifiState != null && mobileState != null &&
                    NetworkInfo.State.CONNECTED != wifiState &&
                    NetworkInfo.State.CONNECTED != mobileState) {
                //手机没有任何网络
                LogUtil.e(TAG, "手机没有任何网络");

            }
        }
    }


    public static void login() {
        login(HAND_LOGIN);
    }

    public static void autoLogin() {
        login(AUTO_LOGIN);
    }

    private static void login(int loginType) {
        UserInfo userInfo = DataManager.getDBUserInfo();
        // The check short-circuits: a manual login (0) sends without consulting hasLogin, while an
        // automatic login (1) sends only if hasLogin() returns true.
        if (AUTO_LOGIN != loginType || userInfo.hasLogin()) {
            //登录推送服务器
            Push.Companion.getINSTANCE().sendLogin(loginType, userInfo.getAccount(), new IRemoteCallbackListener.Stub() {
                @Override
                public void callback(String pushMsg) throws RemoteException {
                    // The push server's reply is only logged.
                    LogUtil.d(TAG, "login result", pushMsg);
                }
            });
        }
    }
}
