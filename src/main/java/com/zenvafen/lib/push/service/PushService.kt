/*
 * Service that owns a SocketIOConnector for its whole life. It creates the connector in onCreate,
 * hands its binder to clients that bind, and asks it to query the server address on every start
 * command. On destroy it closes the connector and then sends an intent with the activate action to
 * start itself again.
 */
package com.zenvafen.lib.push.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.zenvafen.lib.push.connector.SocketIOConnector
import com.zenvafen.lib.push.ex.getTAG
import com.zenvafen.lib.push.util.LogUtil

class PushService : Service(){

    /**
     * Assigned in onCreate, which the system runs before onBind and onStartCommand.
     */
    private lateinit var mSocketIOConnector: SocketIOConnector


    override fun onCreate() {
        LogUtil.d(getTAG(this), "onCreate")
        super.onCreate()
        mSocketIOConnector = SocketIOConnector(this)
    }

    override fun onBind(intent: Intent): IBinder {
        return mSocketIOConnector.getBinder()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.d(getTAG(this), "onStartCommand")
        mSocketIOConnector.querySocketIOServerAddress()
        // With START_STICKY the system recreates the service after it is killed and may then call
        // this with a null intent, hence the nullable parameter.
        return START_STICKY
    }


    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d(getTAG(this), "onDestroy PushService服务销毁")
        mSocketIOConnector.close()
        // 重启自己服务
        val intent = Intent("com.zenvafen.push.activate")
        // The package is set on the action-only intent because Android 5 and later reject
        // startService with an implicit intent.
        intent.setPackage(this.packageName)
        startService(intent)
    }


}
