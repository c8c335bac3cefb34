/*
 * Holds an account, a page index and size, and a user id for the notice list. getUrl appends the
 * res getNoticeList path, and in the constructor the user id comes last, after the page values.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetNoticeListParam extends AbsTokenParam {
    private String account;
    private int pageIndex;
    private int pageSize;
    private String userId;

    public GetNoticeListParam(String account, int pageIndex, int pageSize,String userId) {
        this.account = account;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/res/getNoticeList";
    }
}
