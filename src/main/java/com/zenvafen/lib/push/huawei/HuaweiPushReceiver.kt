/*
 * Receives HMS push callbacks and passes their data into the app. A new token is stored and
 * rebroadcast through TokenDB. Each pass-through message is decoded as UTF-8 and broadcast under a
 * data-only action. When a notification is opened or one of its buttons is clicked, the shown
 * notification is cancelled and its attached message is logged. Push channel state reports are
 * only logged.
 */
package com.zenvafen.lib.push.huawei

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.huawei.hms.support.api.push.PushReceiver
import com.zenvafen.lib.push.db.TokenDB
import com.zenvafen.lib.push.ex.TAG
import com.zenvafen.lib.push.util.BroadcasterUtil
import com.zenvafen.lib.push.util.LogUtil
import java.nio.charset.Charset

internal class HuaweiPushReceiver : PushReceiver() {

    override fun onToken(context: Context, token: String, extras: Bundle?) {
        LogUtil.d(TAG, "onToken 获取token和belongId成功,token = $token")
        // Saving the token also broadcasts it, so listeners inside the app learn of every new
        // token.
        TokenDB.saveToken(context, token)
    }

    override fun onPushState(context: Context?, pushState: Boolean) {
        try {
            val content = "查询push通道状态: " + if (pushState) "已连接" else "未连接"
            LogUtil.d(TAG, content)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onPushMsg(context: Context, msg: ByteArray, bundle: Bundle): Boolean {
        try {
            // Any exception from decoding or broadcasting is caught and printed, so it never
            // propagates out of the callback.
            val msgStr = String(msg, Charset.forName("UTF-8"))
            val content = "华为:收到一条Push消息->$msgStr"
            LogUtil.d(TAG, content)
            BroadcasterUtil.broadcast(context, "com.zenvafen.pushlib.ACTION_DATA_WITHOUT_NOTIFICATION", msgStr.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    override fun onEvent(context: Context?, event: PushReceiver.Event?, extras: Bundle?) {
        if (PushReceiver.Event.NOTIFICATION_OPENED == event || PushReceiver.Event.NOTIFICATION_CLICK_BTN == event) {
            // For these two events extras is required to be non-null; pushNotifyId defaults to 0,
            // which is treated as no notification to cancel.
            val notifyId = extras!!.getInt("pushNotifyId", 0)
            if (0 != notifyId) {
                val manager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.cancel(notifyId)
            }
            // pushMsg may be absent; it is then logged as null.
            val content = "收到通知附加消息: " + extras.getString("pushMsg")
            LogUtil.d(TAG, content)
        }
        // The base handler runs for every event, including those not handled above.
        super.onEvent(context, event, extras)
    }
}
