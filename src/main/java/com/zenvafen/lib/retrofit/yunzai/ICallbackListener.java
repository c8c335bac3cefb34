/*
 * Callback for one request: onSuccess gets the result, onFailure the error.
 */
package com.zenvafen.lib.retrofit.yunzai;

public interface ICallbackListener<T> {
    void onSuccess(T t);

    void onFailure(Throwable e);
}
