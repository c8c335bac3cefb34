/*
 * Request parameters for logging a device out of the IM service: an app token, a device id and an
 * account, plus the relative endpoint path that getMethod returns.
 */
package com.zenvafen.app.netdata.old;

import com.zenvafen.lib.retrofit.yunzai.param.AbsRealParam;

public class LogoutIMParam extends AbsRealParam {

    private String appToken;
    private String deviceId;
    private String account;

    public LogoutIMParam(String appToken, String deviceId, String account) {
        this.appToken = appToken;
        this.deviceId = deviceId;
        this.account = account;
    }

    @Override
    public String getMethod() {
        return "v2/device/logoutIM";
    }
}
