/*
 * Request naming one student number, sent to the cancel-student-leave path.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class CancelStuLeaveParam extends AbsTokenParam{

    private String stunum;

    public CancelStuLeaveParam(String stunum) {
        this.stunum = stunum;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/modules/cancelStuLeave";
    }
}
