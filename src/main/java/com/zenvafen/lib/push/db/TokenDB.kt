/*
 * Keeps a single push token in private SharedPreferences and broadcasts each new value to
 * receivers in the same app; getToken reads the stored value back.
 */
package com.zenvafen.lib.push.db

import android.content.Context
import android.content.Intent
import com.zenvafen.lib.push.ex.TAG
import com.zenvafen.lib.push.util.LogUtil

object TokenDB {
    private val DB_TOKEN = "DB_TOKEN"

    private val KEY_TOKEN = "token"

    fun saveToken(context: Context, token: String) {
        val sp = context.getSharedPreferences(DB_TOKEN, Context.MODE_PRIVATE)
        // commit writes synchronously, so the value is stored before the broadcast below is sent;
        // a failed write is only logged and the broadcast still goes out.
        val success = sp.edit().putString(KEY_TOKEN, token).commit()
        LogUtil.d(TAG, "saveToken", "success=$success")
        val intent = Intent("com.zenvafen.pushlib.DEVICE_TOKEN")
        // Setting the package limits delivery to receivers inside this app.
        intent.setPackage(context.packageName)
        intent.putExtra("com.zenvafen.pushlib.KEY_DATA", token)
        context.sendBroadcast(intent)
    }

    fun getToken(context: Context): String {
        val sp = context.getSharedPreferences(DB_TOKEN, Context.MODE_PRIVATE)
        // Yields an empty string when no token has been saved yet.
        return sp.getString(KEY_TOKEN, "")
    }
}
