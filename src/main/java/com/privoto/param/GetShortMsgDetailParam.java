/*
 * Holds a user id string and an int message id; getUrl appends the res getMessageDetail path to
 * WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetShortMsgDetailParam extends AbsTokenParam {
    private String userId;
    private int id;

    public GetShortMsgDetailParam(String userId, int id) {
        this.userId = userId;
        this.id = id;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/res/getMessageDetail";
    }
}
