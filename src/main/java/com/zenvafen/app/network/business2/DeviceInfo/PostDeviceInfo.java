package com.zenvafen.app.network.business2.DeviceInfo;

import com.zenvafen.app.network.data.FetchDataParam;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the phone's id (MD5 of its IMEI), system and model to the company API.
 */
public class PostDeviceInfo implements FetchDataParam {

    private String deviceId;
    private String systemName;
    private String systemVersion;
    private String deviceName;
    private String deviceModel;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public String method() {
        return "POST";
    }

    @Override
    public String url() {
        return "/v1/deviceInfo";
    }

    @Override
    public Map params() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        params.put("systemName", systemName);
        params.put("systemVersion", systemVersion);
        params.put("deviceName", deviceName);
        params.put("deviceModel", deviceModel);
        return params;
    }
}
