/*
 * Wraps the HMS push API for a caller that first builds a client with initHuaweiApiClient and
 * waits for it to connect. getToken and getState check the connection first; when it is down they
 * show a toast and log instead of calling HMS. delToken and getState run their HMS calls on a
 * shared cached thread pool, while getToken and setPassByMsg call HMS on the caller's thread.
 * delToken reports its outcome only through IDelTokenCallback.
 */
package com.zenvafen.lib.push.huawei

import android.content.Context
import android.text.TextUtils
import com.huawei.hms.api.HuaweiApiClient
import com.huawei.hms.support.api.client.ResultCallback
import com.huawei.hms.support.api.push.HuaweiPush
import com.huawei.hms.support.api.push.TokenResult
import com.zenvafen.lib.push.ex.getTAG
import com.zenvafen.lib.push.util.LogUtil
import com.zenvafen.lib.push.util.Util
import java.util.concurrent.Executors

object HuaweiPushUtil {
    /**
     * Cached pool shared by delToken and getState; idle threads are reused, and a new thread is
     * created when none is free.
     */
    private val executor = Executors.newCachedThreadPool()

    /**
     * 初始化HMS Api客户端
     */
    fun initHuaweiApiClient(
        context: Context,
        connectionCallbacks: HuaweiApiClient.ConnectionCallbacks,
        connectionFailedListener: HuaweiApiClient.OnConnectionFailedListener
    ): HuaweiApiClient {
        // Builds the client without connecting it, so the caller must connect it before getToken
        // or getState will do anything.
        return HuaweiApiClient.Builder(context)
            .addApi(HuaweiPush.PUSH_API)
            .addConnectionCallbacks(connectionCallbacks)
            .addOnConnectionFailedListener(connectionFailedListener)
            .build()
    }

    /**
     * 获取token，结果在tokenResultResultCallback中执行
     */
    fun getToken(
        huaweiApiClient: HuaweiApiClient,
        tokenResultResultCallback: ResultCallback<TokenResult>
    ) {
        if (!isConnected(huaweiApiClient)) {
            Util.showToast(huaweiApiClient.context, "get token failed, HMS is disconnect.")
            LogUtil.d(getTAG(), "get token failed, HMS is disconnect.")
            return
        }
        // The token is not returned here; it is delivered later to the callback set on the next
        // line.
        val tokenResult = HuaweiPush.HuaweiPushApi.getToken(huaweiApiClient)
        tokenResult.setResultCallback(tokenResultResultCallback)
    }

    /**
     *  删除token
     */
    fun delToken(token: String, huaweiApiClient: HuaweiApiClient?, delTokenCallback: IDelTokenCallback) {

        // This runs on a background thread, so success() and fail() are never called on the
        // caller's thread.
        executor.execute {
            try {
                // An empty token or a null client fails without calling HMS.
                if (TextUtils.isEmpty(token) || huaweiApiClient == null) {
                    LogUtil.d(getTAG(),"delete token's params is invalid.")
                    delTokenCallback.fail()
                    return@execute
                }
                HuaweiPush.HuaweiPushApi.deleteToken(huaweiApiClient, token)
                delTokenCallback.success()
            }catch (e:Exception){
                e.printStackTrace()
                delTokenCallback.fail()
            }
        }
    }

    /**
     *  删除token回调，提供给申请删除token者拿到结果
     */
    interface IDelTokenCallback {
        fun success()
        fun fail()
    }

    /**
     * 获取应用的push状态
     * */
    fun getState(huaweiApiClient: HuaweiApiClient) {
        if (!isConnected(huaweiApiClient)) {
            Util.showToast(huaweiApiClient.context, "get push state failed, HMS is disconnect.")
            LogUtil.d(getTAG(), "get push state failed, HMS is disconnect.")
            return
        }
        // The returned push state is discarded here.
        executor.execute {
            HuaweiPush.HuaweiPushApi.getPushState(huaweiApiClient)
        }
    }

    /**
     * 设置透传消息
     */
    fun setPassByMsg(huaweiApiClient: HuaweiApiClient, flag: Boolean) {
        HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(huaweiApiClient, flag)
    }

    /**
     * 判断是否获取HMS服务成功
     */
    private fun isConnected(huaweiApiClient: HuaweiApiClient?): Boolean {
        // A null client counts as disconnected.
        return huaweiApiClient != null && huaweiApiClient.isConnected
    }
}
