// Stand-in for com.huawei.hms.support.api.client.ResultCallback of Huawei HMS push 2.x (not served
// by Maven Central).
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
