/*
 * Holds an int item id for the meeting detail; getUrl appends the modules getMeetingDetail path to
 * WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetMeetingDetailParam extends AbsTokenParam {
    private int itemId;

    public GetMeetingDetailParam(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/modules/getMeetingDetail";
    }
}
