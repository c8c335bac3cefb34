/*
 * Keeps one Socket.IO push connection for the app. querySocketIOServerAddress posts the appId to
 * the gate server, stores the returned host and port as an http address, and connect() opens a
 * reconnecting socket to it. On each connect, device info goes out through the same binder stub
 * that remote clients use to send data. Incoming "onMessage" events are turned into broadcasts
 * limited to this package, chosen by their numeric code. mSocketIO is replaced on every connect
 * after close(), and mDelayHandler holds pending gate-query retries, which close() cancels.
 */
package com.zenvafen.lib.push.connector

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.support.annotation.RequiresPermission
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenvafen.lib.push.IPushServiceAidl
import com.zenvafen.lib.push.IRemoteCallbackListener
import com.zenvafen.lib.push.common.PushConstants
import com.zenvafen.lib.push.ex.getTAG
import com.zenvafen.lib.push.netdata.DeviceInfoParam
import com.zenvafen.lib.push.netdata.GateParam
import com.zenvafen.lib.push.netdata.GateResponse
import com.zenvafen.lib.push.util.DeviceUtil
import com.zenvafen.lib.push.util.LogUtil
import com.zenvafen.lib.push.util.MD5Util
import com.zenvafen.lib.push.util.PushDBUtil
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.net.MalformedURLException
import java.util.UUID
import kotlin.Pair
import org.json.JSONObject

class SocketIOConnector constructor(private val context: Context) {

    companion object {
        /**
         * Appended last to the MD5 input in PushData, so the signature s depends on it as well as
         * on the payload, nonce and timestamp.
         */
        private const val SALT = "REPLACE_WITH_SIGN_SALT"
        /**
         * Only UN_KNOWN is ever compared against; WIFI and MOBILE just mean a usable network
         * exists.
         */
        private const val UN_KNOWN = -1
        private const val WIFI = 1
        private const val MOBILE = 2
    }

    /**
     * The gate address is read from stored config on first use, not at construction, and is never
     * re-read afterwards.
     */
    private val mHttpConnector by lazy {
        HttpConnector(PushDBUtil.getPushConfigData(context).gateAddress)
    }

    private val mGson = Gson()

    private var mSocketIO: Socket? = null

    private val mPushServerBinderStub = PushServiceBinderStub()

    /**
     * Handler() binds to the looper of the thread that constructs this object, and any message,
     * whatever its what, starts a new gate query.
     */
    private val mDelayHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            querySocketIOServerAddress()
        }
    }

    inner class PushServiceBinderStub : IPushServiceAidl.Stub() {

        /**
         * Wraps and signs the payload, then emits it as "baseData". When no socket exists nothing
         * is sent and the callback never fires, and an ack with no arguments also skips the
         * callback.
         */
        override fun sendToPushService(jsonStr: String, callback: IRemoteCallbackListener?) {
            LogUtil.d(getTAG(), "sendToPushService:收到客户端发送的数据", jsonStr)
            val wrapData = mGson.toJson(PushData(jsonStr))
            LogUtil.d(getTAG(), "sendToPushService:包装后的数据", wrapData)
            // Re-parsing Gson's output makes the emit carry a JSON object rather than one quoted
            // string.
            val json = JSONObject(wrapData)
            mSocketIO?.emit("baseData", arrayOf(json), object : Ack {
                override fun call(vararg args: Any?) {
                    if (args.isNotEmpty()) {
                        LogUtil.d(this@PushServiceBinderStub.getTAG(), "sendToPushService:服务器返回", args[0].toString())
                        callback?.callback(args[0].toString())
                    }
                }
            })
        }
    }

    // Field names are the serialized JSON keys
    class PushData(private val d: String) {
        /**
         * Timestamp in epoch milliseconds as text; u is a fresh random nonce per message.
         */
        private val t = System.currentTimeMillis().toString()
        private val u = UUID.randomUUID().toString()
        /**
         * For example, d="x", u="abc", t="123" hashes "xabc123" followed by SALT, with 32 passed
         * as the length argument.
         */
        private var s = MD5Util.getMd5(d + u + t + SALT, 32)
    }

    private fun getOptions(): IO.Options {
        val options = IO.Options()
        // 120000 ms connect timeout.
        options.timeout = 2 * 60 * 1000
        options.reconnection = true
        // With reconnection on and Integer.MAX_VALUE attempts, the client keeps retrying, waiting
        // between 1000 and 5000 ms.
        options.reconnectionAttempts = Integer.MAX_VALUE
        options.reconnectionDelay = 1000
        options.reconnectionDelayMax = 5000
        return options
    }

    private fun listenerEvent(socketIO: Socket) {
        socketIO.on("onMessage", Emitter.Listener {
            LogUtil.d(getTAG(), "listenerEvent onMessage", it[0].toString())
            // optInt yields 0 when the code key is missing, which falls into handleCode's else
            // branch.
            val jsonObject = JSONObject(it[0].toString())
            val code = jsonObject.optInt(PushConstants.JSON_KEY_CODE)
            handleCode(code, jsonObject)
        }).on(Socket.EVENT_CONNECT, Emitter.Listener {
            LogUtil.d(getTAG(), "listenerEvent", Socket.EVENT_CONNECT)
            // Runs on every connect, reconnects included, and passes a null callback, so the
            // server's ack is dropped.
            sendDeviceInfo(null)
        }).on(Socket.EVENT_DISCONNECT, Emitter.Listener {
            LogUtil.d(getTAG(), "listenerEvent", Socket.EVENT_DISCONNECT)
        }).on(Socket.EVENT_CONNECT_TIMEOUT, Emitter.Listener {
            LogUtil.d(getTAG(), "listenerEvent", Socket.EVENT_CONNECT_TIMEOUT)
            // A timeout re-queries the gate, and the resulting connect() closes this socket before
            // opening one at the newly stored address.
            querySocketIOServerAddress()
        })
    }

    private fun handleCode(code: Int, jsonObject: JSONObject) {
        when (code) {
            // connect id assigned by the server
            1003 -> {
                // getString throws if the msg key is absent, so no broadcast is sent.
                val connectId = jsonObject.getString(PushConstants.JSON_KEY_MSG)
                LogUtil.d(getTAG(), "handleCode SEND_CONNECT_ID", connectId)
                PushDBUtil.saveSelfConnectId(context, connectId)
                val intent = Intent("com.zenvafen.pushlib.DEVICE_TOKEN")
                // setPackage keeps the broadcast inside this app's own package.
                intent.setPackage(context.packageName)
                intent.putExtra("com.zenvafen.pushlib.KEY_DATA", connectId)
                context.sendBroadcast(intent)
            }
            // login failed
            1005 -> {
                val intent = Intent("com.zenvafen.pushlib.LOGIN_FAIL")
                intent.setPackage(context.packageName)
                // The code is read from the literal "code" key as text and parsed with toInt,
                // which throws on a non-integer value, while a missing key gives -1.
                intent.putExtra(PushConstants.JSON_KEY_CODE, jsonObject.opt("code")?.toString()?.toInt() ?: -1)
                intent.putExtra("com.zenvafen.pushlib.KEY_DATA", jsonObject.opt("msg")?.toString() ?: "")
                context.sendBroadcast(intent)
            }
            // room messages
            1007,
            1008,
            1009,
            1010,
            2007 -> {
                val intent = Intent("com.zenvafen.pushlib.ROOM_MSG")
                intent.setPackage(context.packageName)
                // For example, {"code":1008,"msg":"hi"} becomes ROOM_MSG with a code extra of 1008
                // and data "hi".
                intent.putExtra(PushConstants.JSON_KEY_CODE, jsonObject.opt("code")?.toString()?.toInt() ?: -1)
                intent.putExtra("com.zenvafen.pushlib.KEY_DATA", jsonObject.opt("msg")?.toString() ?: "")
                context.sendBroadcast(intent)
            }
            else -> {
                val intent = Intent("com.zenvafen.pushlib.ACTION_DATA_WITH_NOTIFICATION")
                intent.setPackage(context.packageName)
                // Unlisted codes forward the whole JSON object as text, not just msg.
                intent.putExtra("com.zenvafen.pushlib.KEY_DATA", jsonObject.toString())
                context.sendBroadcast(intent)
            }
        }
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private fun getNetConnectionType(context: Context): Int {
        // The safe cast makes a missing or unexpected service give UN_KNOWN.
        val connMgr: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return UN_KNOWN
        val activeNetwork = connMgr.activeNetworkInfo ?: return UN_KNOWN
        // Any other network type, or an unavailable one, gives UN_KNOWN and so blocks the retry
        // below.
        return if (activeNetwork.isAvailable && activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
            WIFI
        } else if (activeNetwork.isAvailable && activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
            MOBILE
        } else {
            UN_KNOWN
        }
    }

    /**
     * The permission lint is suppressed because failCallback calls getNetConnectionType.
     */
    @SuppressLint("MissingPermission")
    fun querySocketIOServerAddress() {
        querySocketIOServerAddress(PushDBUtil.getPushConfigData(context).appId, mHttpConnector,
                successCallback = {
                    LogUtil.d(getTAG(), "querySocketIOServerAddress", "查询gate服务器成功 $it")
                    val (first, second) = it
                    PushDBUtil.saveSocketIOAddress(context, "http://$first:${second!!}")
                    connect()
                },
                failCallback = {
                    it.printStackTrace()
                    if (getNetConnectionType(context) != UN_KNOWN && PushDBUtil.isOpenPush(context)) {
                        // Retries repeat every 2 s for as long as queries fail while a network
                        // exists and push is enabled.
                        LogUtil.d(getTAG(), "querySocketIOServerAddress", "连接失败,当前有网络,开始重试")
                        // handleMessage ignores the what value 100.
                        mDelayHandler.sendEmptyMessageDelayed(100, 2000)
                    }
                })
    }

    /**
     * Adapts HttpConnector's listener to two lambdas. ip is forced non-null here, while port stays
     * nullable and is forced later when the address is built.
     */
    private fun querySocketIOServerAddress(appId: String, httpConnector: HttpConnector, successCallback: (Pair<String, Int?>) -> Unit, failCallback: (Throwable) -> Unit) {
        httpConnector.post(GateParam(appId), object : TypeToken<GateResponse>() {}, object : IPushCallbackListener<GateResponse> {
            override fun onFailure(throwable: Throwable) {
                failCallback(throwable)
            }

            override fun onSuccess(bean: GateResponse) {
                val ip = bean.data.ip!!
                val port = bean.data.port
                successCallback(Pair(ip, port))
            }
        })
    }


    fun close() {
        // Passing null removes every pending retry message.
        mDelayHandler.removeCallbacksAndMessages(null)
        mSocketIO?.disconnect()
        // off() removes all listeners, so the dropped socket can no longer reach handleCode or
        // trigger a re-query.
        mSocketIO?.off()
        mSocketIO = null
    }

    fun getBinder(): IBinder {
        // Returns the same stub every time, so clients and sendDeviceInfo share one send path.
        return mPushServerBinderStub
    }

    private fun connect() {
        if (mSocketIO != null) {
            // Closing first also cancels any pending gate retry.
            close()
        }
        val socketIOAddress = PushDBUtil.getSocketIOAddress(context)
        try {
            mSocketIO = IO.socket(socketIOAddress, getOptions())
            listenerEvent(mSocketIO!!)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure creating the socket is rethrown as MalformedURLException carrying the
            // stored address.
            throw MalformedURLException("请检查socketIOAddress($socketIOAddress)是否正确")
        }
        mSocketIO?.connect() ?: throw NullPointerException()
    }

    private fun sendDeviceInfo(remoteCallback: IRemoteCallbackListener?) {
        with(PushDBUtil.getPushConfigData(context)) {
            // Built from stored config, then sent through the stub so it is wrapped and signed
            // like client data.
            val deviceInfoParam = DeviceInfoParam(appId, appToken, deviceId, DeviceUtil.getPhoneModel())
            val s = mGson.toJson(deviceInfoParam)
            mPushServerBinderStub.sendToPushService(s, remoteCallback)
        }
    }

}
