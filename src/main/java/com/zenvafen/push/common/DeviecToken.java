package com.zenvafen.push.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The vendor push token of this device, posted to the push platform's company API (whose address
 * OkHttpPush puts before url()).
 */
public class DeviecToken implements PushFetchDataParam {

    private String deviceId;
    private String deviceToken;
    private Integer tokenType;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setTokenType(Integer tokenType) {
        this.tokenType = tokenType;
    }

    @Override
    public String url() {
        return "/deviceToken";
    }

    @Override
    public String method() {
        return "POST";
    }

    @Override
    public Map params() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("deviceId", deviceId);
        params.put("deviceToken", deviceToken);
        params.put("tokenType", tokenType);
        return params;
    }
}
