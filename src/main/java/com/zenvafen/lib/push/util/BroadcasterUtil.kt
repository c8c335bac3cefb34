/*
 * Logs a JSON string and then sends it as an implicit broadcast under the given action.
 */
package com.zenvafen.lib.push.util

import android.content.Context
import android.content.Intent
import com.zenvafen.lib.push.ex.TAG
import org.json.JSONException

internal object BroadcasterUtil {
    /*广播*/
    fun broadcast(context: Context, action: String, jsonStr: String) {
        LogUtil.d(TAG, jsonStr)
        try {
            val intent = Intent()
            intent.action = action
            // Receivers read the payload from this extra key, as the unparsed string.
            intent.putExtra("com.zenvafen.pushlib.KEY_DATA", jsonStr)
            context.sendBroadcast(intent)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
