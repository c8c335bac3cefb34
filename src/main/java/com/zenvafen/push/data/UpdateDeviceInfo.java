/*
 * Gathers six device fields through setters and gives them out only as JSON from toString, with
 * the field names serving as the keys.
 */
package com.zenvafen.push.data;

import com.google.gson.Gson;

/**
 * Body of updateDeviceInfo: what the push platform knows of this device.
 */
public class UpdateDeviceInfo {

    private String appId;
    private String deviceId;
    private String deviceModel;
    private String deviceName;
    private String systemName;
    private String systemVersion;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    /** The JSON body as sent. */
    @Override
    public String toString() {
        // A fresh Gson with default settings omits fields left null, so an unset value is absent
        // from the body rather than sent as null.
        return new Gson().toJson(this);
    }
}
