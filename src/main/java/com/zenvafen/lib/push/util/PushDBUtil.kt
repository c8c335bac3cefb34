/*
 * Keeps the push settings in one private SharedPreferences file, named by DB_NAME, shared by every
 * method here. savePushConfigData writes six connection fields that getPushConfigData reads back
 * as a PushConfigData. The other pairs store a push on/off flag, a socket address and this
 * client's connect id. Every method opens the file from the given Context on each call, so callers
 * need no setup or call order.
 */
package com.zenvafen.lib.push.util

import android.content.Context
import com.zenvafen.lib.push.PushConfig
import com.zenvafen.lib.push.db.PushConfigData
import com.zenvafen.lib.push.ex.TAG

object PushDBUtil {
    private var DB_NAME = "pushParamDB"
    private var DB_KEY_OPEN_PUSH = "DB_KEY_OPEN_PUSH"
    private var DB_KEY_CONNECT_ID = "DB_KEY_CONNECT_ID"
    private var DB_KEY_SOCKET_ADDRESS = "DB_KEY_SOCKET_ADDRESS"
    private var DB_KEY_APP_ID = "DB_KEY_APP_ID"
    private var DB_KEY_APP_TOKEN = "DB_KEY_APP_TOKEN"
    private var DB_KEY_HTTP_ADDRESS = "DB_KEY_HTTP_ADDRESS"
    private var DB_KEY_GATE_ADDRESS = "DB_KEY_GATE_ADDRESS"
    private var DB_KEY_SYSTEM_ID = "DB_KEY_SYSTEM_ID"
    private var DB_KEY_DEVICE_ID = "DB_KEY_DEVICE_ID"

    /**
     * All six values go into one editor and are saved with apply(), which updates the in-memory
     * copy at once and writes to disk in the background.
     */
    fun savePushConfigData(context: Context, pushConfig: PushConfig) {
        val sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE)
        sp.edit().putString(DB_KEY_APP_ID, pushConfig.appId)
                .putString(DB_KEY_APP_TOKEN, pushConfig.appToken)
                .putString(DB_KEY_HTTP_ADDRESS, pushConfig.httpAddress)
                .putString(DB_KEY_GATE_ADDRESS, pushConfig.gateAddress)
                .putString(DB_KEY_SYSTEM_ID, pushConfig.systemId)
                .putString(DB_KEY_DEVICE_ID, pushConfig.deviceId).apply()
    }

    /**
     * Reads the same six keys in the order of the PushConfigData constructor's parameters. A key
     * that was never saved yields an empty string.
     */
    fun getPushConfigData(context: Context): PushConfigData {
        val sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE)

        return PushConfigData(
                sp.getString(DB_KEY_APP_ID, ""),
                sp.getString(DB_KEY_APP_TOKEN, ""),
                sp.getString(DB_KEY_HTTP_ADDRESS, ""),
                sp.getString(DB_KEY_GATE_ADDRESS, ""),
                sp.getString(DB_KEY_SYSTEM_ID, ""),
                sp.getString(DB_KEY_DEVICE_ID, "")
        )
    }

    fun openPush(context: Context) {
        val sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE)
        sp.edit().putBoolean(DB_KEY_OPEN_PUSH, true).apply()
    }

    fun closePush(context: Context) {
        val sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE)
        sp.edit().putBoolean(DB_KEY_OPEN_PUSH, false).apply()
    }

    /**
     * Defaults to true, so push counts as open until closePush has stored false.
     */
    fun isOpenPush(context: Context): Boolean {
        val sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE)
        return sp.getBoolean(DB_KEY_OPEN_PUSH, true)
    }

    /**
     * Stored apart from savePushConfigData, so saving a PushConfig never changes this address.
     */
    fun saveSocketIOAddress(context: Context, socketIOAddress: String) {
        val sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE)
        sp.edit().putString(DB_KEY_SOCKET_ADDRESS, socketIOAddress).apply()
    }

    fun getSocketIOAddress(context: Context): String {
        val sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE)
        return sp.getString(DB_KEY_SOCKET_ADDRESS, "")
    }

    fun saveSelfConnectId(context: Context, connectId: String) {
        val sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE)
        // Uses commit() rather than apply(), so the disk write finishes before returning and its
        // result can be logged. The value is then read back so the log shows what was stored.
        val success = sp.edit().putString(DB_KEY_CONNECT_ID, connectId).commit()
        val tempConnectId = sp.getString(DB_KEY_CONNECT_ID, "")
        LogUtil.d(TAG, "saveSelfConnectId", "success = " + success + ",connectId=" + tempConnectId)
    }

    fun getSelfConnectId(context: Context): String {
        val sp = context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE)

        // Reads the key once for the log and again for the return value.
        LogUtil.d(
            TAG,
            "getSelfConnectId",
            "connectId=" + sp.getString(DB_KEY_CONNECT_ID, "")
        )
        return sp.getString(DB_KEY_CONNECT_ID, "")
    }

}
