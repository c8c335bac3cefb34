/*
 * Holds a page index and size for the meeting list; getUrl appends the modules getMeetingList path
 * to WebApi.getServerUrl(), and neither value is range-checked.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetMeetingListParam extends AbsTokenParam {
    private int pageIndex;
    private int pageSize;

    public GetMeetingListParam(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/modules/getMeetingList";
    }
}
