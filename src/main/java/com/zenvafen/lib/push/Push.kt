/*
 * Client-side singleton of a push library. In the UI process it stores the push config, starts and
 * binds a local push service, schedules a periodic job and tracks foreground and background state
 * for vendor push SDKs. Socket-style requests (login, rooms, messages) are turned into JSON and
 * put into a map keyed by callback, which a background thread drains through the bound AIDL
 * binder. HTTP requests (device info, connect id, push status, history) go straight to
 * HttpConnector. init must run first because later calls read lateinit fields, and the mDataMap
 * monitor coordinates callers, the drain thread and the connection callback.
 */
package com.zenvafen.lib.push

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.Application
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.support.annotation.RequiresPermission

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenvafen.lib.push.connector.HttpConnector
import com.zenvafen.lib.push.connector.IPushCallbackListener
import com.zenvafen.lib.push.db.PushConfigData
import com.zenvafen.lib.push.db.TokenDB
import com.zenvafen.lib.push.ex.getTAG
import com.zenvafen.lib.push.huawei.Huawei
import com.zenvafen.lib.push.netdata.AddRoom
import com.zenvafen.lib.push.netdata.CommonResponse
import com.zenvafen.lib.push.netdata.ExitRoom
import com.zenvafen.lib.push.netdata.HistoryPushMsgParam
import com.zenvafen.lib.push.netdata.HistoryPushMsgResponse
import com.zenvafen.lib.push.netdata.LoginParam
import com.zenvafen.lib.push.netdata.SendMsg
import com.zenvafen.lib.push.netdata.SendRoomMsg
import com.zenvafen.lib.push.netdata.SendRoomMsgToSomeone
import com.zenvafen.lib.push.netdata.UpdateConnectIdParam
import com.zenvafen.lib.push.netdata.UpdateDeviceInfoParam
import com.zenvafen.lib.push.netdata.UpdateOtherDevicePushStatusParam
import com.zenvafen.lib.push.netdata.UpdatePushStatusParam
import com.zenvafen.lib.push.netdata.UserData
import com.zenvafen.lib.push.service.PushJobService
import com.zenvafen.lib.push.service.PushService
import com.zenvafen.lib.push.util.HardwareUtil
import com.zenvafen.lib.push.util.LogUtil
import com.zenvafen.lib.push.util.PushDBUtil
import com.zenvafen.lib.push.util.Util
import com.zenvafen.lib.push.xiaomi.Xiaomi

/**
 * The constructor is private and INSTANCE is the only way in, so every caller shares one queue,
 * one binder and one set of lifecycle listeners.
 */
class Push private constructor() {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first accesses still create a
         * single instance.
         */
        val INSTANCE: Push by lazy {
            Push()
        }
        /**
         * Set on the first init call from the UI process; later calls only log and return, so
         * config, listeners and services are set up at most once per process.
         */
        private var sHasInit = false
        /**
         * Fixed id for the periodic job; scheduling again with the same id replaces the existing
         * job instead of adding a second one.
         */
        private var JOB_ID = 100
    }

    private val mGson = Gson()
    private var mPushServerBinder: IPushServiceAidl? = null//服务端返回的Binder
    private lateinit var mApplication: Application
    private var mSystemId: String? = null
    private var mAccount: String? = null
    private var mServiceConnection: ServiceConnection? = null
    /**
     * Starts as true, so the first resumed activity counts as a background-to-foreground change
     * and triggers notifyForeground.
     */
    private var mIsBackground = true
    private lateinit var mHttpConnector: HttpConnector
    /**
     * Pending requests, one JSON string per callback stub. Reusing a stub before its entry is sent
     * overwrites the earlier request. The map is also the monitor for wait/notify between
     * enqueuers, the drain thread and onServiceConnected.
     */
    private val mDataMap = mutableMapOf<IRemoteCallbackListener.Stub, String>()
    /**
     * Loaded from the database on first use, which must come after init has saved it and set
     * mApplication; earlier use fails on the lateinit field.
     */
    private val mPushConfigData: PushConfigData by lazy {
        PushDBUtil.getPushConfigData(mApplication)
    }
    /**
     * Loop condition for the drain thread; while it is true the thread keeps waiting for and
     * sending requests.
     */
    private var mStartSendMsgThread = true
    /**
     * Started only from onServiceConnected, and only if not already alive, because a Thread can be
     * started just once.
     */
    private val mSendMsgThread = object : Thread() {
        override fun run() {
            // Runs until mStartSendMsgThread is false, draining the queue while holding the
            // mDataMap lock, so enqueuing blocks during a send pass; waits while it is empty or
            // no binder is connected.
            while (mStartSendMsgThread) {
                synchronized(mDataMap) {
                    // The wait sits in a loop because a wakeup can come while the binder is still
                    // null. For example, a request queued before binding completes calls notify,
                    // the thread finds no binder and waits again until onServiceConnected
                    // notifies.
                    while (mDataMap.isEmpty() || mPushServerBinder == null) (mDataMap as Object).wait()
                    // Iterates over a copy so that removing entries from mDataMap inside the loop
                    // does not change the map being iterated.
                    val dataMap = mutableMapOf<IRemoteCallbackListener.Stub, String>()
                    dataMap.putAll(mDataMap)
                    dataMap.forEach { (callback, data) ->
                        sendDataToPushService(data, callback)
                        // Removed after the send attempt; a pass starts only while a binder is
                        // connected.
                        mDataMap.remove(callback)
                    }
                }
            }
        }
    }

    /**
     * Does nothing outside the UI process, so other processes of the app leave this object
     * uninitialized. The config is persisted before the lifecycle listeners are registered and the
     * services are started.
     */
    fun init(application: Application, pushConfig: PushConfig) {
        if (Util.isUIProcess(application)) {
            if (sHasInit) {
                LogUtil.d(getTAG(), "只能调用init一次")
            } else {
                sHasInit = true
                mApplication = application
                mHttpConnector = HttpConnector(pushConfig.httpAddress)
                PushDBUtil.savePushConfigData(application, pushConfig)
                listenAppInForegroundAndBackground(application)
                registerOtherPushService(application, pushConfig)
                startService(application)
            }
        }
    }

    /**
     * The connect id is read from local storage when the call is made, not from the vendor token
     * that getConnectId prefers.
     */
    fun sendLogin(loginType: Int, account: String, remoteCallback: IRemoteCallbackListener.Stub) {
        val dataBean = LoginParam(
            mPushConfigData.appId,
            mPushConfigData.systemId,
            account,
            mPushConfigData.deviceId,
            PushDBUtil.getSelfConnectId(mApplication),
            loginType
        )
        addDataToRequestQueue(dataBean, remoteCallback)
    }

    /**
     * userData is turned into a JSON string and stored as a field, so it is nested as an encoded
     * string inside the outer request JSON.
     */
    fun sendAddRoom(roomID: String, userData: UserData, remoteCallback: IRemoteCallbackListener.Stub) {
        val dataBean = AddRoom(
            roomID,
            PushDBUtil.getSelfConnectId(mApplication),
            mGson.toJson(userData).toString()
        )
        addDataToRequestQueue(dataBean, remoteCallback)
    }

    fun sendExitRoom(roomID: String, remoteCallback: IRemoteCallbackListener.Stub) {
        val dataBean = ExitRoom(
            roomID,
            PushDBUtil.getSelfConnectId(mApplication)
        )
        addDataToRequestQueue(dataBean, remoteCallback)
    }

    /**
     * msgInfo is nested as a JSON string, in the same way as userData in sendAddRoom.
     */
    fun sendRoomMsg(roomID: String, msgInfo: SendMsg, remoteCallback: IRemoteCallbackListener.Stub) {
        val dataBean = SendRoomMsg(
            roomID,
            PushDBUtil.getSelfConnectId(mApplication),
            mGson.toJson(msgInfo).toString()
        )
        addDataToRequestQueue(dataBean, remoteCallback)
    }

    fun sendRoomMsgToSomeone(
            roomID: String,
            msgInfo: SendMsg,
            toConnectIds: MutableList<String>,
            remoteCallback: IRemoteCallbackListener.Stub
    ) {
        // Same as SendRoomMsg, plus the list of target connect ids passed through unchanged.
        val dataBean = SendRoomMsgToSomeone(
            roomID,
            PushDBUtil.getSelfConnectId(mApplication),
            toConnectIds,
            mGson.toJson(msgInfo).toString()
        )
        addDataToRequestQueue(dataBean, remoteCallback)
    }

    /**
     * Serializes and inserts under the lock, then wakes the drain thread. If a send pass is
     * running, which holds the lock, the caller blocks until that pass ends.
     */
    private fun addDataToRequestQueue(dataBean: Any, remoteCallback: IRemoteCallbackListener.Stub) {
        synchronized(mDataMap) {
            mDataMap[remoteCallback] = mGson.toJson(dataBean)
            (mDataMap as Object).notify()
        }
    }

    /**
     * Goes over HTTP directly instead of the binder queue; the callback may be null.
     */
    fun updateDeviceInfo(callback: IPushCallbackListener<CommonResponse>?) {
        val deviceMsg = UpdateDeviceInfoParam(mPushConfigData.deviceId, mPushConfigData.appId)
        mHttpConnector.post(deviceMsg, object : TypeToken<CommonResponse>() {}, callback)
    }

    /**
     * Synchronized on the Push instance, so concurrent calls do not interleave their writes to
     * mSystemId and mAccount or the building of the request.
     */
    @Synchronized
    @RequiresPermission(android.Manifest.permission.READ_PHONE_STATE)
    fun updateConnectIdParam(systemId: String, account: String, callback: IPushCallbackListener<CommonResponse>?) {
        mSystemId = systemId
        mAccount = account
        // Connect id and type come from the vendor token when one is stored; otherwise the self
        // connect id is used with type 0.
        val deviceMsg = UpdateConnectIdParam(
            mPushConfigData.appId,
            systemId,
            account,
            mPushConfigData.deviceId,
            getConnectId(),
            getConnectType()
        )
        mHttpConnector.post(deviceMsg, object : TypeToken<CommonResponse>() {}, callback)
    }

    /**
     * The caller's callback is wrapped so the local open or closed state is stored only when the
     * server reports success.
     */
    fun changePushStatus(account: String, openPush: Boolean, callback: IPushCallbackListener<CommonResponse>?) {
        val deviceMsg = UpdatePushStatusParam(
            mPushConfigData.appId,
            mPushConfigData.systemId,
            account,
            if (openPush) 1 else 0,
            mPushConfigData.deviceId
        )
        mHttpConnector.post(deviceMsg, object : TypeToken<CommonResponse>() {}, object : IPushCallbackListener<CommonResponse> {
            override fun onSuccess(bean: CommonResponse) {
                // Local push state changes only when the server reports success; a refusal goes
                // to onFailure with the server's msg.
                if (bean.isSuccess) {
                    if (openPush) {
                        openPush()
                    } else {
                        closePush()
                    }
                    callback?.onSuccess(bean)
                } else {
                    callback?.onFailure(Throwable(bean.msg))
                }
            }

            override fun onFailure(throwable: Throwable) {
                callback?.onFailure(throwable)
            }
        })
    }

    fun updateOtherDevicePushStatus(systemId: String, account: String, callback: IPushCallbackListener<CommonResponse>?) {
        val deviceMsg = UpdateOtherDevicePushStatusParam(
            mPushConfigData.appId,
            systemId,
            account,
            mPushConfigData.deviceId
        )
        mHttpConnector.post(deviceMsg, object : TypeToken<CommonResponse>() {}, callback)
    }

    /**
     * startTime is sent unchanged as the lower bound of the history query.
     */
    fun sendRequestNewMsgs(account: String, startTime: Long, callback: IPushCallbackListener<HistoryPushMsgResponse>?) {
        val deviceMsg = HistoryPushMsgParam(
            mPushConfigData.appId,
            mPushConfigData.systemId,
            account,
            startTime
        )
        mHttpConnector.post(deviceMsg, object : TypeToken<HistoryPushMsgResponse>() {}, callback)
    }

    /**
     * Returns 0 when no token is stored, whatever the ROM. With a token it returns 3 on EMUI, 2 on
     * MIUI and 0 elsewhere. For example, a MIUI device with token "abc" gives 2, and the same
     * device with an empty token gives 0.
     */
    private fun getConnectType(): Int {
        return if (TokenDB.getToken(mApplication).isEmpty()) {
            0
        } else {
            if (HardwareUtil.isEMUI) {
                3
            } else if (HardwareUtil.isMIUI) {
                2
            } else {
                0
            }
        }

    }

    /**
     * Reads TokenDB separately from getConnectType. An empty token falls back to the self connect
     * id, which matches the type 0 that getConnectType returns in that case.
     */
    private fun getConnectId(): String {
        val connectId = TokenDB.getToken(mApplication)
        return if (connectId.isEmpty()) {
            PushDBUtil.getSelfConnectId(mApplication)
        } else {
            connectId
        }
    }

    private fun openPush() {
        PushDBUtil.openPush(mApplication)
    }

    private fun closePush() {
        PushDBUtil.closePush(mApplication)
    }

    /**
     * Does nothing when no binder is set. A RemoteException is only logged, and the drain loop
     * removes the entry either way, so the request is not resent.
     */
    private fun sendDataToPushService(data: String, remoteCallback: IRemoteCallbackListener.Stub) {
        mPushServerBinder?.apply {
            try {
                sendToPushService(data, remoteCallback)
            } catch (e: RemoteException) {
                LogUtil.d(this@Push.getTAG(), "sendDataToPushService: ${e.message}")
            }
        }
    }

    /**
     * The host app must forward this. Only TRIM_MEMORY_UI_HIDDEN marks the app as background;
     * other levels are ignored.
     */
    fun onTrimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            mIsBackground = true
            notifyBackground()
        }
    }

    /*===========================以下私有方法======================================*/

    internal fun startPushService(application: Application) {
        // Started with the same implicit intent that bindService uses.
        application.startService(getStartPushServiceIntent(application))
    }

    private fun getStartPushServiceIntent(application: Application): Intent {
        // An action-only intent limited to the app's own package, so it resolves only to this
        // app's component that declares the action.
        return Intent("com.zenvafen.push.activate").apply { setPackage(application.packageName) }
    }

    /**
     * Foreground is detected on activity resume; background on screen-off here and on UI_HIDDEN in
     * onTrimMemory.
     */
    private fun listenAppInForegroundAndBackground(application: Application) {
        listenForForeground(application)
        listenForScreenTurningOff(application)
    }

    /**
     * Only the MIUI SDK is initialized here; EMUI devices are only notified through Huawei in the
     * foreground and background paths.
     */
    private fun registerOtherPushService(application: Application, pushConfig: PushConfig) {
        if (HardwareUtil.isMIUI) {
            Xiaomi.init(application, pushConfig.miuiAppId, pushConfig.miuiAppKey)
        }
    }

    /**
     * EMUI is checked before MIUI, so a device that matches both is handled by Huawei only.
     */
    private fun notifyForeground() {
        LogUtil.d(getTAG(), "notifyForeground")
        if (HardwareUtil.isEMUI) {
            Huawei.notifyForeground()
        } else if (HardwareUtil.isMIUI) {
            Xiaomi.notifyForeground()
        }
    }

    private fun notifyBackground() {
        LogUtil.d(getTAG(), "notifyBackground")
        if (HardwareUtil.isEMUI) {
            Huawei.notifyBackground()
        } else if (HardwareUtil.isMIUI) {
            Xiaomi.notifyBackground()
        }
    }

    private fun listenForForeground(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
                LogUtil.d(getTAG(), "onActivityResumed")
                // Only a background-to-foreground change notifies, so moving between activities
                // while in the foreground does not repeat the call.
                if (mIsBackground) {
                    mIsBackground = false
                    notifyForeground()
                }
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

        })
    }

    private fun listenForScreenTurningOff(application: Application) {
        val screenStateFilter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        // Registered in code because ACTION_SCREEN_OFF is delivered only to receivers registered
        // at runtime. It uses the application context and is never unregistered, so it lasts as
        // long as the process.
        application.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                LogUtil.d(getTAG(), "listenForScreenTurningOff onReceive")
                mIsBackground = true
                notifyBackground()
            }
        }, screenStateFilter)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun startService(application: Application) {
        // Skips starting a service that is already running, but binds in both cases so this
        // process always gets a binder.
        if (Util.isServiceExisted(application, PushService::class.java.name)) {
            LogUtil.d(getTAG(), "startService:PushService服务已运行,不再重复启动,只绑定服务")
        } else {
            LogUtil.d(getTAG(), "startService:PushService服务未运行,启动服务")
            startPushService(application)
        }
        bindService(application)
        // JobScheduler exists only from API 21, so older devices rely on the bound service alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Util.isServiceExisted(application, PushJobService::class.java.name)) {
                LogUtil.d(getTAG(), "startService,PushJobService服务已运行,不再重复启动")
            } else {
                LogUtil.d(getTAG(), "startService,PushJobService服务未运行,启动服务")
                startPushJobService(application)
            }
        }
    }

    @Synchronized
    private fun bindService(application: Application) {
        LogUtil.d(getTAG(), "bindService")
        // Created once and reused, so repeated calls pass the same connection object to
        // bindService.
        if (mServiceConnection == null) {
            mServiceConnection = object : ServiceConnection {
                override fun onServiceDisconnected(name: ComponentName) {
                    LogUtil.d(getTAG(), "onServiceDisconnected")
                    // With the binder cleared, the drain thread waits at its next check instead of
                    // sending.
                    mPushServerBinder = null
                }

                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    LogUtil.d(getTAG(), "onServiceConnected")
                    mPushServerBinder = IPushServiceAidl.Stub.asInterface(service)
                    // Wakes a drain thread that is already waiting on queued data now that a
                    // binder exists. If the thread has not started yet, it sees the binder on its
                    // first check.
                    synchronized(mDataMap) {
                        (mDataMap as Object).notify()
                    }
                    if (!mSendMsgThread.isAlive) {
                        mSendMsgThread.start()
                    }
                }

            }
        }
        application.bindService(getStartPushServiceIntent(application), mServiceConnection, Context.BIND_AUTO_CREATE)
    }

    @SuppressLint("MissingPermission")
    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    private fun startPushJobService(application: Application) {
        if (Build.VERSION.SDK_INT >= 21) {
            LogUtil.d(getTAG(), "startPushJobService sdk大于等于21,启动PushJobService")
            // The string is the value of Context.JOB_SCHEDULER_SERVICE.
            val jobScheduler = application.getSystemService("jobscheduler") as JobScheduler
            // Asks for a 30 000 ms period on any network, persisted across reboots. From API 24
            // the system raises periods below its minimum of 15 minutes, and persisting requires
            // the RECEIVE_BOOT_COMPLETED permission.
            val builder = JobInfo.Builder(
                JOB_ID,
                ComponentName(application.packageName, PushJobService::class.java.name)
            )
                .setPeriodic((30 * 1000).toLong())
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPersisted(true)
            val job = builder.build()
            // schedule returns RESULT_SUCCESS or RESULT_FAILURE; the result is only logged and
            // never retried.
            val status = jobScheduler.schedule(job)
            if (status == JobScheduler.RESULT_SUCCESS) {
                LogUtil.d(getTAG(), "startPushJobService PushJobService启动成功")
            } else {
                LogUtil.d(getTAG(), "startPushJobService PushJobService启动失败")
            }
        } else {
            LogUtil.d(getTAG(), "startPushJobService sdk不大于21,不启动PushJobService")
        }

    }
}
