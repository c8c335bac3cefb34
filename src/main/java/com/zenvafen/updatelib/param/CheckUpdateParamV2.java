/*
 * Request parameter for the newer update check, holding the Android package name and the current
 * version code, both as strings.
 */
package com.zenvafen.updatelib.param;

import com.zenvafen.updatelib.AbstractCommonParam;

import org.jetbrains.annotations.NotNull;

public class CheckUpdateParamV2 extends AbstractCommonParam {

    private String androidPackage;//true String android包名
    private String versionCode;//true String 当前版本

    public CheckUpdateParamV2(String androidPackage, String versionCode) {
        this.androidPackage = androidPackage;
        this.versionCode = versionCode;
    }

    @NotNull
    @Override
    public String getMethod() {
        // Endpoint path for this request; the two fields carry the values being checked.
        return "/appUpdate/android";
    }
}
