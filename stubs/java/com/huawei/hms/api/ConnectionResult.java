// Stand-in for com.huawei.hms.api.ConnectionResult of Huawei HMS push 2.x (not served by Maven
// Central): the error code of a failed connection.
package com.huawei.hms.api;

public class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
