/*
 * Holds a start date string, an int status and a page number and size for the getDutyNight
 * request. getUrl appends that path to WebApi.getServerUrl(), and none of the values is checked.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetDutyNightParam extends AbsTokenParam {
    private String startDate;
    private int status;
    private int pageNum;
    private int pageSize;
    public GetDutyNightParam(String startDate, int status, int pageNum, int pageSize) {
        this.startDate = startDate;
        this.status = status;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/duty/getDutyNight";
    }
}
