package com.zenvafen.appupdate.data;

/**
 * The company update API's answer: code 0 an update, 1 an update required, -1 none; data the
 * newest version (null when there is none).
 */
public class AppUpBackData {

    private int code;
    private String msg;
    private AppCheckData.Data data;

    public int getCode() {
        return code;
    }

    public AppCheckData.Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppUpBackData{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }
}
