package com.zenvafen.push.data;

import com.zenvafen.app.network.data.FetchDataParam;
import com.zenvafen.push.common.DeviecToken;

import java.util.Map;

/**
 * The vendor push token of this device for the user, posted to the user's OA host (set by
 * setUrl, e.g. "http://oa.example/"). enable: 1 push on, 0 off (logout), -1 unchanged. Sent by
 * the push stack (OkHttpPush) and, at logout, by NetWorkManager2.upDeviceToken.
 */
public class UpDeviceTokenParam extends DeviecToken implements FetchDataParam {

    private String url;
    private String userId;
    private int enable;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    @Override
    public String url() {
        return url + "upDeviceToken";
    }

    @Override
    public Map<String, Object> params() {
        Map<String, Object> params = super.params();
        params.put("userId", userId);
        params.put("enable", enable);
        return params;
    }
}
