/*
 * Holds a grade name for the grade-list lookup; getUrl appends the courseTable getGradeList path
 * to WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetGradeListParam extends AbsTokenParam {
    private String gradeName;

    public GetGradeListParam(String gradeName) {
        this.gradeName = gradeName;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/courseTable/getGradeList";
    }
}
