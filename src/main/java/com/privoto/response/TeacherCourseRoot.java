/*
 * Wraps a list of course entries with department name, subject, weekday and quarter. Compared with
 * StudentCourseRoot.Courses, it carries deptName text instead of deptId and has no operator or
 * date fields. Getters return fields unchanged.
 */
package com.privoto.response;

import java.util.List;

public class TeacherCourseRoot extends Response {
    private List<Courses> courses;
    public List<Courses>  getCourses() { return courses; }

    public static class Courses {
        private int    id;
        private int    teacherId;
        private int    weekDay;
        private String deptName;
        private int    quarter;
        private String courseSubject;

        public String getDeptName()      { return deptName; }
        public String getCourseSubject() { return courseSubject; }
        public int    getId()            { return id; }
        public int    getWeekDay()       { return weekDay; }
        public int    getTeacherId()     { return teacherId; }
        public int    getQuarter()       { return quarter; }
    }
}
