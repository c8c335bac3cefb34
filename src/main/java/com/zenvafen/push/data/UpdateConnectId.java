package com.zenvafen.push.data;

import com.google.gson.Gson;

/**
 * Body of updateConnectId: the connect id under which the push platform reaches this device for
 * the account. otherUnable=1 (sent once after singleLogin) asks it to take push from the account's
 * other devices; left null it is not sent.
 */
public class UpdateConnectId {

    private String account;
    private String appId;
    private String deviceId;
    private String connectId;
    private Integer connectType;
    private String systemId;
    private Integer otherUnable;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setConnectId(String connectId) {
        this.connectId = connectId;
    }

    public void setConnectType(Integer connectType) {
        this.connectType = connectType;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setOtherUnable(Integer otherUnable) {
        this.otherUnable = otherUnable;
    }

    /** The JSON body as sent. */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
