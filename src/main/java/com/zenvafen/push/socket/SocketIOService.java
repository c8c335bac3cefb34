package com.zenvafen.push.socket;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the push socket (SocketIOManager) open while it runs. Started by PushManager.startService
 * with the extras gateUrl and appId; the system gives the same intent again when it restarts the
 * service.
 */
public class SocketIOService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SocketIOManager.getInstance().connect(this, intent.getStringExtra("gateUrl"), intent.getStringExtra("appId"));
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        SocketIOManager.getInstance().close();
        super.onDestroy();
    }
}
