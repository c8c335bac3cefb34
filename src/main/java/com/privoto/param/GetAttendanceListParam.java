/*
 * Builds the paged attendance-log query from a user code plus start and limit values, which are
 * stored unchecked.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetAttendanceListParam extends AbsParam {
    private String userCode;
    private int start;
    private int limit;

    public GetAttendanceListParam(String userCode, int start, int limit) {
        this.userCode = userCode;
        this.start = start;
        this.limit = limit;
    }

    @Override
    public String getUrl() {
        // Unlike the AbsTokenParam requests, the base URL comes from
        // WebApi.getLocalUrlAddress().getLocalServerUrl(), so this call follows the local server
        // setting and not getServerUrl().
        return WebApi.getLocalUrlAddress().getLocalServerUrl() +"restful/idcard/mylog/queryListForPage";
    }
}
