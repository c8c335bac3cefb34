/*
 * Callback base that ignores raw-string success, leaving typed success and failure abstract.
 */
package com.zenvafen.acandroid.lib.network;

public abstract class CallbackListenerImpl<T> implements ICallbackListener<T> {
    @Override
    public void onSuccess(String content) {}
}
