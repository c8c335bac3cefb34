/*
 * Callback receiving either the loaded data of type T or the failure cause.
 */
package com.zenvafen.app.retrofit

interface IDataCallbackListener<T> {
    /**
     * 成功加载数据
     */
    fun onSuccess(bean: T)

    /**
     * 加载失败
     */
    fun onFailure(throwable: Throwable)
}
