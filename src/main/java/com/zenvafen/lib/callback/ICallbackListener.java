/*
 * Callback pair: onSuccess gets a result of type T, onFailure gets the error.
 */
package com.zenvafen.lib.callback;

public interface ICallbackListener<T> {

    void onSuccess(T t);

    void onFailure(Throwable throwable);
}
