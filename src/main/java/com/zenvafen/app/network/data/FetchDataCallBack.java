package com.zenvafen.app.network.data;

/**
 * The answer of a NetWorkManager2 call, on OkHttp's thread, not the main thread.
 */
public interface FetchDataCallBack {
    void success(String successStr);

    void fail(String errMsg);
}
