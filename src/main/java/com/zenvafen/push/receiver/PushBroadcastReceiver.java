package com.zenvafen.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenvafen.lib.push.common.PushServerCode;
import com.zenvafen.push.PushManager;
import com.zenvafen.push.common.SPUtils;
import com.zenvafen.push.data.ConnectId;
import com.zenvafen.push.socket.SocketIOManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered by PushManager.init for its two actions. ACTION_CONNECT_ID (extras connectId and
 * connectType): a connect id of this device, from XinGe or the push socket; it is stored and sent
 * with updateConnectId. ACTION_PUSH_MESSAGE_PACKAGE (extra SocketIOManager.KEY_PACKAGE): a packet
 * {code, msg} from the push socket; a logout packet (the account has logged in on another device)
 * goes to every logout listener with its message.
 */
public class PushBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "PushBroadcastReceiver";

    public interface LogoutListener {
        void logout(String message);
    }

    // a listener may remove listeners while they are told
    private final List<LogoutListener> logoutListeners = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (PushManager.manager.ACTION_CONNECT_ID.equals(action)) {
            // the socket's own id is kept apart: a vendor token, when there is one, wins
            boolean socket = SocketIOManager.CONNECT_TYPE.equals(intent.getStringExtra("connectType"));
            ConnectId connectId = new ConnectId(intent.getStringExtra("connectId"), socket ? 0 : 1);
            SPUtils.saveConnectId(context, socket ? SPUtils.KEY_OTHER_CONNECT_ID : SPUtils.KEY_CONNECT_ID, connectId);
            PushManager.updateConnectId();
        } else if (PushManager.manager.ACTION_PUSH_MESSAGE_PACKAGE.equals(action)) {
            try {
                JSONObject pushPackage = new JSONObject(intent.getStringExtra(SocketIOManager.KEY_PACKAGE));
                if (pushPackage.optInt("code") == PushServerCode.SEND_LOGOUT) {
                    for (LogoutListener logoutListener : logoutListeners) {
                        logoutListener.logout(pushPackage.optString("msg"));
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "推送包异常", e);
            }
        }
    }

    public void addLogoutListener(LogoutListener logoutListener) {
        logoutListeners.add(logoutListener);
    }

    public boolean removeLogoutListener(LogoutListener logoutListener) {
        return logoutListeners.remove(logoutListener);
    }

    public void removeAllLogoutListener() {
        logoutListeners.clear();
    }

    /** Lets go of the listeners (before the receiver is unregistered). */
    public void destroy() {
        logoutListeners.clear();
    }
}
