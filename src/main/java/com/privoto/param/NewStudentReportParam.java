/*
 * Reports a new student, given by xh and the acting userAccount, to
 * "apis/newreport/newbornReported".
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 * 新生报到接口参数配置
 */
public class NewStudentReportParam extends AbsTokenParam {
    /**
     * registerType is fixed at 2 for every instance; no constructor argument changes it.
     */
    private int registerType = 2;
    private String xh;
    private String userAccount;

    public NewStudentReportParam(String xh, String userAccount) {
        this.xh = xh;
        this.userAccount = userAccount;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/newreport/newbornReported";
    }
}
