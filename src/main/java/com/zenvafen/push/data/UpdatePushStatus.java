package com.zenvafen.push.data;

import com.google.gson.Gson;

/**
 * Body of updatePushStatus: enable 1 turns push on for the account on this device, 0 off.
 */
public class UpdatePushStatus {

    private String account;
    private String appId;
    private String systemId;
    private String deviceId;
    private Integer enable;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnable(Integer enable) {
        this.enable = enable;
    }

    /** The JSON body as sent. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
