package com.zenvafen.appupdate;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the company update API whether a newer version of the installed package is out.
 */
public class AppUpData implements AppUpFetchDataParam {

    private String packageName;
    private int versionCode;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public String method() {
        return "POST";
    }

    @Override
    public String url() {
        return "/v1/appUpdate/android";
    }

    @Override
    public Map params() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("packageName", packageName);
        params.put("versionCode", versionCode);
        return params;
    }
}
