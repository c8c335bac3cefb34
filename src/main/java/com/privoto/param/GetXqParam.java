/*
 * Holds xh for the getXq request; getUrl appends the studentScore getXq path to
 * WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetXqParam extends AbsTokenParam {
    private String xh;

    public GetXqParam(String xh) {
        this.xh = xh;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/studentScore/getXq";
    }
}
