/*
 * Holds xh for the getStuPayInfo request; getUrl appends the newreport getStuPayInfo path to
 * WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetStudentPayInfoParam extends AbsTokenParam {
    private String xh;

    public GetStudentPayInfoParam(String xh) {
        this.xh = xh;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/newreport/getStuPayInfo";
    }
}
