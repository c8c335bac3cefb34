/*
 * Holds an account and a page index and size for the sent short-message list. isSent is fixed at 1
 * with no setter here, and getUrl appends the res getShortMsgSendList path to
 * WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetMessageSendListParam extends AbsTokenParam {
    private String account;
    private int pageIndex;
    private int pageSize;
    private int isSent = 1;
    public GetMessageSendListParam(String account, int pageIndex, int pageSize) {
        this.account = account;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/res/getShortMsgSendList";
    }
}
