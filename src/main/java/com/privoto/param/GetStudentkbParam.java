/*
 * Holds xh for the getStudentkb request; getUrl appends the studentkb getStudentkb path to
 * WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetStudentkbParam extends AbsTokenParam {
    private String xh;

    public GetStudentkbParam(String xh) {
        this.xh = xh;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/studentkb/getStudentkb";
    }
}
