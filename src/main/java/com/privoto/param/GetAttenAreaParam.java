/*
 * Holds one account string for the attendance-area query; getUrl appends the getAttenArea path to
 * WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetAttenAreaParam extends AbsTokenParam {
    private String account;

    public GetAttenAreaParam(String account) {
        this.account = account;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/atten/getAttenArea";
    }
}
