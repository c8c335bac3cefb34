package com.zenvafen.push.data;

import com.zenvafen.push.common.PushFetchDataParam;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The vendor push token of this device for the user, posted to the user's OA host (set by
 * setUrl, e.g. "http://oa.example/"). enable: 1 push on, 0 off (logout), -1 unchanged.
 */
public class UpDeviceTokenParam implements PushFetchDataParam {

    private String url;
    private String userId;
    private String deviceToken;
    private Integer tokenType;
    private int enable;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setTokenType(Integer tokenType) {
        this.tokenType = tokenType;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    @Override
    public String url() {
        return url + "upDeviceToken";
    }

    @Override
    public String method() {
        return "POST";
    }

    @Override
    public Map params() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("deviceToken", deviceToken);
        params.put("tokenType", tokenType);
        params.put("enable", enable);
        return params;
    }
}
