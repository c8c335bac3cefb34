/*
 * Result callback that UpdateUtilV2 calls at most once per request, on the Android main thread.
 */
package com.zenvafen.updatelib

/**
 * 通用网络接口返回回调
 */
interface ICallbackListener<T>  {
    fun onSuccess(bean:T)
    fun onFailure(throwable: Throwable)
}
