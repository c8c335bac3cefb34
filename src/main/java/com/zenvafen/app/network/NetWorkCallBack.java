package com.zenvafen.app.network;

/**
 * The answer of a NetWorkManager post: the reply's body and the HTTP message, on OkHttp's thread.
 */
public interface NetWorkCallBack {
    void success(Object object, String message);

    void fail(String error);
}
