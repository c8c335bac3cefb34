/*
 * Connects a Huawei HMS API client on EMUI devices and requests a push token once the connection
 * succeeds. init builds the client with its connection callbacks tied to the given activity, keeps
 * it in the shared huaweiApiClient field, and then calls notifyForeground, which starts the
 * connection if the client is not already connected. When a connection fails, errors the user can
 * resolve are passed to HMS together with the activity and REQUEST_HMS_RESOLVE_ERROR; other errors
 * are only logged with their looked-up message.
 */
package com.zenvafen.lib.push.huawei

import android.app.Activity
import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.api.HuaweiApiClient
import com.huawei.hms.support.api.client.ResultCallback
import com.huawei.hms.support.api.push.TokenResult
import com.zenvafen.lib.push.ex.TAG
import com.zenvafen.lib.push.util.HardwareUtil
import com.zenvafen.lib.push.util.LogUtil

object Huawei {

    /**
     * Request code handed to resolveError, so code handling the activity's results can recognise
     * the HMS resolution by this value.
     */
    const val REQUEST_HMS_RESOLVE_ERROR = 1000

    /**
     * Stays null until init runs on an EMUI device; on any other device it remains null and
     * notifyForeground does nothing.
     */
    private var huaweiApiClient: HuaweiApiClient? = null

    fun init(activity: Activity) {
        if (HardwareUtil.isEMUI) {
            huaweiApiClient = HuaweiPushUtil.initHuaweiApiClient(activity,
                    object : HuaweiApiClient.ConnectionCallbacks {
                        override fun onConnected() {
                            LogUtil.d(TAG, "initHuaweiPush onConnected")
                            // Reads the shared field rather than a captured value; the field is
                            // assigned when initHuaweiApiClient returns, before notifyForeground
                            // starts the connection.
                            HuaweiPushUtil.getToken(huaweiApiClient!!, object : ResultCallback<TokenResult> {
                                override fun onResult(it: TokenResult?) {

                                }
                            })
                        }

                        override fun onConnectionSuspended(i: Int) {
                            LogUtil.d(TAG, "onConnectionSuspended i = $i")
                        }
                    },
                    object : HuaweiApiClient.OnConnectionFailedListener {
                        override fun onConnectionFailed(connectionResult: ConnectionResult) {
                            val errorCode = connectionResult.errorCode
                            // getMessage yields an empty string for codes that are not in its
                            // table, so unknown codes log with an empty message.
                            LogUtil.d(TAG, "HuaweiApiClient连接失败，错误码:$errorCode,错误信息:${HuaweiErrorCode.getMessage(errorCode)}")
                            //用户可解决的错误，尝试调用hms提供的解决方法
                            if (HuaweiApiAvailability.getInstance().isUserResolvableError(errorCode)) {
                                HuaweiApiAvailability.getInstance().resolveError(activity, errorCode, REQUEST_HMS_RESOLVE_ERROR)
                            } else {
                                LogUtil.d(TAG, "errorCode=$errorCode")
                            }
                        }
                    })
            // Starts the first connection straight away instead of waiting for a later foreground
            // notification.
            notifyForeground()
        }
    }

    /**
     * Calls connect only when a client exists and reports itself not connected; before init or on
     * non-EMUI devices this is a no-op.
     */
    fun notifyForeground() {
        huaweiApiClient?.apply {
            if (!isConnected) {
                connect()
            }
        }
    }

    fun notifyBackground() {

    }
}
