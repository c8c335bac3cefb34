/*
 * Holds sno for the ecard getTrjnList request. Unlike the getHisTrjnList request, it carries no
 * paging values.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetTrjnListParam extends AbsTokenParam {
    private String sno;

    public GetTrjnListParam(String sno) {
        this.sno = sno;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/ecard/getTrjnList";
    }
}
