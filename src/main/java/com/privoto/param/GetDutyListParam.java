/*
 * Holds a start date and an end date, both kept as unparsed strings, plus a page number and size,
 * for the duty list. getUrl appends getDutyList to WebApi.getServerUrl(), and no order between the
 * two dates is checked here.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetDutyListParam extends AbsTokenParam {
    private String startDate;
    private String endDate;
    private int pageNum;
    private int pageSize;

    public GetDutyListParam(String startDate, String endDate, int pageNum, int pageSize) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/duty/getDutyList";
    }
}
