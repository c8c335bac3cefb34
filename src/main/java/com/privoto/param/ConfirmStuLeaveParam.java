/*
 * Request confirming a student's leave. It carries the student number and an operator string, both
 * fixed at construction.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class ConfirmStuLeaveParam extends AbsTokenParam{

    private String stunum;
    private String operator;

    public ConfirmStuLeaveParam(String stunum, String operator) {
        this.stunum = stunum;
        this.operator = operator;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/modules/confirmStuLeave";
    }
}
