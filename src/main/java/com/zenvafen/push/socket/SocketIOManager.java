package com.zenvafen.push.socket;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.zenvafen.lib.push.common.PushServerCode;
import com.zenvafen.lib.push.connector.SocketIOConnector;
import com.zenvafen.lib.push.netdata.DeviceInfoParam;
import com.zenvafen.lib.push.netdata.GateResponse;
import com.zenvafen.lib.push.netdata.LoginParam;
import com.zenvafen.lib.utils.DeviceUtil;
import com.zenvafen.push.PushManager;
import com.zenvafen.push.common.OkHttpPush;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URISyntaxException;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The push platform's socket.io connection, in the packets of the main version's push (device
 * info 2001, login 2003, "baseData" up, "onMessage" down): the gate names the socket server of the
 * app id; on connecting the device reports itself and gets its connect id (1003), which goes to
 * PushManager's receiver as ACTION_CONNECT_ID; once an account has logged in (singleLogin) every
 * new connection logs it in again. Other packets go to the receiver as
 * ACTION_PUSH_MESSAGE_PACKAGE.
 */
public final class SocketIOManager {

    private static final String TAG = "SocketIOManager";
    /** connectType of the socket's own connect id */
    public static final String CONNECT_TYPE = "SocketIO";
    /** extra of ACTION_PUSH_MESSAGE_PACKAGE: the packet's JSON */
    public static final String KEY_PACKAGE = "package";
    private static final int HAND_LOGIN = 0;
    private static final SocketIOManager instance = new SocketIOManager();

    private final Gson gson = new Gson();
    private Context context;
    private String appId;
    private Socket socket;
    private String connectId;
    private String account;
    private String systemId;

    private SocketIOManager() {
    }

    public static SocketIOManager getInstance() {
        return instance;
    }

    /** The same 32-character id as the main version's push reports. */
    public String getDeviceId(Context context) {
        return DeviceUtil.getDeviceUniqueId(context);
    }

    /** Logs the account in on the socket now, if connected, and on every later connection. */
    public static void singleLogin(String account, String systemId) {
        synchronized (instance) {
            instance.account = account;
            instance.systemId = systemId;
            if (instance.connectId != null) {
                instance.login();
            }
        }
    }

    /** Asks the gate at gateUrl for the socket server of appId, then connects to it. */
    void connect(Context context, String gateUrl, final String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        OkHttpPush.manager().getSocketIoUrl(gateUrl, appId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "查询推送服务器失败", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                GateResponse gate = gson.fromJson(response.body().string(), GateResponse.class);
                if (gate == null || !gate.isSuccess()) {
                    Log.e(TAG, "查询推送服务器失败: " + gate);
                    return;
                }
                open("http://" + gate.getData().getIp() + ":" + gate.getData().getPort());
            }
        });
    }

    private synchronized void open(String url) {
        close();
        try {
            socket = IO.socket(url);
        } catch (URISyntaxException e) {
            Log.e(TAG, "推送服务器地址有误: " + url, e);
            return;
        }
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                send(new DeviceInfoParam(appId, PushManager.pushConfig().getAppKey(), getDeviceId(context), Build.MODEL));
            }
        }).on("onMessage", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                onMessage(args[0].toString());
            }
        });
        socket.connect();
    }

    synchronized void close() {
        if (socket != null) {
            socket.off();
            socket.disconnect();
            socket = null;
        }
        connectId = null;
    }

    private void onMessage(String message) {
        JSONObject pushPackage;
        try {
            pushPackage = new JSONObject(message);
        } catch (JSONException e) {
            Log.e(TAG, "推送包异常: " + message, e);
            return;
        }
        Intent intent = new Intent().setPackage(context.getPackageName());
        if (pushPackage.optInt("code") == PushServerCode.SEND_CONNECT_ID) {
            synchronized (this) {
                connectId = pushPackage.optString("msg");
                if (account != null) {
                    login();
                }
            }
            intent.setAction(PushManager.manager.ACTION_CONNECT_ID);
            intent.putExtra("connectId", pushPackage.optString("msg"));
            intent.putExtra("connectType", CONNECT_TYPE);
        } else {
            intent.setAction(PushManager.manager.ACTION_PUSH_MESSAGE_PACKAGE);
            intent.putExtra(KEY_PACKAGE, message);
        }
        context.sendBroadcast(intent);
    }

    private void login() {
        send(new LoginParam(appId, systemId, account, getDeviceId(context), connectId, HAND_LOGIN));
    }

    /** Sends a packet, wrapped and signed as the main version's push does; the ack is logged. */
    private synchronized void send(Object packet) {
        if (socket == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject(gson.toJson(new SocketIOConnector.PushData(gson.toJson(packet))));
            socket.emit("baseData", new Object[]{data}, new Ack() {
                @Override
                public void call(Object... args) {
                    Log.i(TAG, "推送服务器返回: " + (args.length > 0 ? args[0] : ""));
                }
            });
        } catch (JSONException e) {
            Log.e(TAG, "推送包异常", e);
        }
    }
}
