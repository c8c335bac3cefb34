/*
 * Starts MiPush only on MIUI devices, registering the app with the given id and key, then sends
 * all of the push SDK's own logging into LogUtil under the library's TAG.
 */
package com.zenvafen.lib.push.xiaomi

import android.app.Application
import com.xiaomi.channel.commonutils.logger.LoggerInterface
import com.xiaomi.mipush.sdk.Logger
import com.xiaomi.mipush.sdk.MiPushClient
import com.zenvafen.lib.push.ex.TAG
import com.zenvafen.lib.push.util.HardwareUtil
import com.zenvafen.lib.push.util.LogUtil

object Xiaomi {
    fun init(application: Application, appId: String, appKey: String) {
        // When HardwareUtil.isMIUI is false, nothing is registered and the SDK logger is not
        // replaced.
        if (HardwareUtil.isMIUI) {
            MiPushClient.registerPush(application, appId, appKey)
            val newLogger = object : LoggerInterface {
                // The SDK's tag is dropped, so every SDK line is logged under TAG instead.
                override fun setTag(tag: String) {

                }

                override fun log(content: String, t: Throwable) {
                    LogUtil.d(TAG, content, throwable = t)
                }

                override fun log(content: String) {
                    LogUtil.d(TAG, content)
                }

            }
            Logger.setLogger(application, newLogger)
        }
    }

    fun notifyForeground() {

    }

    fun notifyBackground() {

    }
}
