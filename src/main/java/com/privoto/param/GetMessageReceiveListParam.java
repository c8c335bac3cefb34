/*
 * Holds an account and a page index and size for the received short-message list. The type field
 * is fixed and has no setter here, and getUrl appends the res getShortMsgReceiveList path to
 * WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetMessageReceiveListParam extends AbsTokenParam {
    private String account;
    private int pageIndex;
    private int pageSize;
    private int type = 1;//type=1接收的消息
    public GetMessageReceiveListParam(String account, int pageIndex, int pageSize) {
        this.account = account;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
    @Override
    public String getUrl() {

        return WebApi.getServerUrl()+"apis/res/getShortMsgReceiveList";
    }
}
