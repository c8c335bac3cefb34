/*
 * Models a response that carries one long currentTime value, read through its getter.
 */
package com.privoto.response;

/**
 * 用于表示获取当前的系统时间的响应数据
 */
public class GetCurrentTimeRoot extends Response {
    private long currentTime;

    public long getCurrentTime() {
        return currentTime;
    }
}
