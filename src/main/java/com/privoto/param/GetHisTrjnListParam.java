/*
 * Holds sno and a page number and size for the getHisTrjnList request. getUrl appends the ecard
 * path to WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetHisTrjnListParam extends AbsTokenParam {
    private String sno;
    private int pageNum;
    private int pageSize;
    public GetHisTrjnListParam(String sno, int pageNum, int pageSize) {
        this.sno = sno;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/ecard/getHisTrjnList";
    }
}
