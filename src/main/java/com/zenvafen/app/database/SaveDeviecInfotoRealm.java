/*
 * Holds the phone's identity and system details as a Realm row, read and written through its
 * getters and setters. toString prints all five fields.
 */
package com.zenvafen.app.database;

import io.realm.RealmObject;

/**
 * The phone as last sent to the company API: its id (MD5 of the IMEI), system and model.
 */
public class SaveDeviecInfotoRealm extends RealmObject {

    /**
     * Holds a hash rather than the IMEI itself, so comparing a stored id with the current one
     * means hashing the current IMEI the same way.
     */
    private String deviceId;
    private String systemName;
    private String systemVersion;
    private String deviceName;
    private String deviceModel;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    @Override
    public String toString() {
        // Each value is quoted, so a null field prints as 'null'.
        return "SaveDeviecInfotoRealm{deviceId='" + deviceId + "', systemName='" + systemName + "', systemVersion='"
                + systemVersion + "', deviceName='" + deviceName + "', deviceModel='" + deviceModel + "'}";
    }
}
