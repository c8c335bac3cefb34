/*
 * Request parameters that register a device's push token for an account, with the endpoint path
 * supplied through getMethod. All six values are set once in the constructor, and the class offers
 * no way to change them afterwards.
 */
package com.zenvafen.app.netdata.old;

import com.zenvafen.lib.retrofit.yunzai.param.AbsRealParam;

public class UpdateDeviceTokenParam extends AbsRealParam {

    private String appToken;
    private String account;
    private String deviceId;
    private int platform;
    private String deviceToken;
    private String scope;

    public UpdateDeviceTokenParam(String appToken, String account, String deviceId, int platform, String deviceToken, String scope){
        this.appToken = appToken;
        this.account = account;
        this.deviceId = deviceId;
        this.platform = platform;
        this.deviceToken = deviceToken;
        this.scope = scope;
    }

    @Override
    public String getMethod() {
        return "v2/device/updateDeviceToken";
    }
}
