/*
 * Receives the result of an OkHttpPush request: the body text on status 200, otherwise a message
 * string.
 */
package com.zenvafen.push.common;

public interface PushFetchDataCallBack {
    void success(String bodyString);
    void fail(String msg);
}
