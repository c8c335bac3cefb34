package com.zenvafen.push.data;

/**
 * A connect id of this device and the type code sent with it as connectType: the push
 * platform's own socket connection (0) or a vendor's token (XinGe 1; the main version's push
 * uses 2 for Xiaomi and 3 for Huawei). SPUtils keeps it as JSON.
 */
public class ConnectId {

    private String connectId;
    private int code;

    public ConnectId(String connectId, int code) {
        this.connectId = connectId;
        this.code = code;
    }

    public String getConnectId() {
        return connectId;
    }

    public int getCode() {
        return code;
    }
}
