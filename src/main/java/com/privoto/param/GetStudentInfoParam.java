/*
 * Holds xh for the getStuInfo request; getUrl appends the newreport getStuInfo path to
 * WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetStudentInfoParam extends AbsTokenParam {
    private String xh;

    public GetStudentInfoParam(String xh) {
        this.xh = xh;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/newreport/getStuInfo";
    }
}
