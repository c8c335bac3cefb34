/*
 * Holds one openid for the attendance-message query; getUrl appends the getAttenMsg path to
 * WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetAttenMsgParam extends AbsTokenParam {
    private String openid;

    public GetAttenMsgParam(String openid) {
        this.openid = openid;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/atten/getAttenMsg";
    }
}
