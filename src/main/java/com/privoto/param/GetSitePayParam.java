/*
 * Holds xh for the sitePay request; getUrl appends the newreport sitePay path to
 * WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetSitePayParam extends AbsTokenParam {
    private String xh;

    public GetSitePayParam(String xh) {
        this.xh = xh;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/newreport/sitePay";
    }
}
