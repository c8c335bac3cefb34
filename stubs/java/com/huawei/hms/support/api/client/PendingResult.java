// Stand-in for com.huawei.hms.support.api.client.PendingResult of Huawei HMS push 2.x (not served
// by Maven Central). Without HMS no result ever arrives, so the callback is never called.
package com.huawei.hms.support.api.client;

public class PendingResult<R> {

    public void setResultCallback(ResultCallback<R> callback) {
    }
}
