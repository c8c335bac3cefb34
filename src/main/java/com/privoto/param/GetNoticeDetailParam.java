/*
 * Holds an account, an item id and a user id for the notice-detail request; getUrl appends the res
 * getNoticeDetail path to WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetNoticeDetailParam extends AbsTokenParam {
    private String account;
    /**
     * Typed as Object, so a number or a string can be stored as is; no conversion happens here.
     */
    private Object itemId;
    private String userId;

    public GetNoticeDetailParam(String account, Object itemId,String userId) {
        this.account = account;
        this.itemId = itemId;
        this.userId = userId;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/res/getNoticeDetail";
    }
}
