/*
 * Holds user, start, limit and type for the repair list. Like the attendance-log request, it
 * extends AbsParam and builds its URL from WebApi.getLocalUrlAddress().getLocalServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetRepairListParam extends AbsParam {
    private String user;
    private int start;
    private int limit;
    private int type;


    public GetRepairListParam(String user,int start, int limit,int type) {
        this.start = start;
        this.limit = limit;
        this.user = user;
        this.type = type;
    }

    @Override
    public String getUrl() {
        return WebApi.getLocalUrlAddress().getLocalServerUrl() +"oarestful/v1/maintain/list_mt";
    }
}
