/*
 * Holds an openid and a page number and size for the attendance-address list. getUrl appends a
 * fixed path to WebApi.getServerUrl(), and the page values are stored as given.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetAttenAddrListParam extends AbsTokenParam {
    private String openid;
    private int pageNum;
    private int pageSize;

    public GetAttenAddrListParam(String openid, int pageNum, int pageSize) {
        this.openid = openid;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/atten/getAttenAddrList";
    }
}
