package com.zenvafen.app.network;

/**
 * The answer of an image upload: the server's reply, on OkHttp's thread.
 */
public interface ImageNetWorkCallBack {
    void success(String result);

    void fail(String msg);
}
