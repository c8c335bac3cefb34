/*
 * Receives one checkUPNetWork2 outcome: raw body on HTTP 200, message otherwise.
 */
package com.zenvafen.appupdate;

public interface AppUpFetchDataCallBack {
    /**
     * 请求成功
     */
    void success(String json);

    /**
     * 请求失败
     */
    void fail(String message);
}
