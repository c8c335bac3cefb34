/*
 * Holds an account for the course-table lookup; getUrl appends the courseTable getCourseByAccount
 * path to WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetCourseByAccountParam extends AbsTokenParam {
    private String account;

    public GetCourseByAccountParam(String account) {
        this.account = account;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/courseTable/getCourseByAccount";
    }
}
