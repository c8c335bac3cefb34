/*
 * Holds a grade id string for the course-table lookup; getUrl appends the courseTable
 * getCourseByGradeId path to WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetCourseByGradeIdParam extends AbsTokenParam {
    private String gradeId;

    public GetCourseByGradeIdParam(String gradeId) {
        this.gradeId = gradeId;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/courseTable/getCourseByGradeId";
    }
}
