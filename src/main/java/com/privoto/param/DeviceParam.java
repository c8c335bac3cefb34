/*
 * Holds a device's id, system version, name and model, plus an openid. The system name is fixed to
 * Android.
 */
package com.privoto.param;

public class DeviceParam extends AbsTokenParam {

    private String deviceid;
    /**
     * Set only by this initializer. The constructor takes no system name, so every instance
     * reports Android.
     */
    private String systemname = "Android";
    private String systemversion;
    private String devicename;
    private String devicemodel;
    private String openid;

    public DeviceParam(String deviceid,
                       String systemversion,
                       String devicename,
                       String devicemodel,
                       String openid) {
        this.deviceid = deviceid;
        this.systemversion = systemversion;
        this.devicename = devicename;
        this.devicemodel = devicemodel;
        this.openid = openid;
    }

    @Override
    public String getUrl() {
        return "";
    }
}
