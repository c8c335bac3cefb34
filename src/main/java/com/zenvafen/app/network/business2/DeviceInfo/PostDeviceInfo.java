package com.zenvafen.app.network.business2.DeviceInfo;

import com.google.gson.Gson;
import com.zenvafen.app.network.data.FetchDataParam;
import com.zenvafen.push.data.UpdateDeviceInfo;

import java.util.Map;

/**
 * Sends the phone's id (MD5 of its IMEI), system and model to the company API: the device body the
 * push platform gets too.
 */
public class PostDeviceInfo extends UpdateDeviceInfo implements FetchDataParam {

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
        return new Gson().fromJson(toString(), Map.class);
    }
}
