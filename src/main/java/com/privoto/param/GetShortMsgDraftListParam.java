/*
 * Holds an account and a page index and size for the short-message draft list. getUrl appends the
 * res getShortMsgDraftList path to WebApi.getServerUrl(), with the page values stored unchecked.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetShortMsgDraftListParam extends AbsTokenParam {
    private String account;
    private int pageIndex;
    private int pageSize;

    public GetShortMsgDraftListParam(String account, int pageIndex, int pageSize) {
        this.account = account;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/res/getShortMsgDraftList";
    }
}
