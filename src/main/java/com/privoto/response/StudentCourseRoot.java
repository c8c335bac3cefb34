/*
 * Wraps a list of course records; each Courses entry returns its fields unchanged through getters,
 * with no formatting or validation.
 */
package com.privoto.response;

import java.util.List;

public class StudentCourseRoot extends Response {
    private List<Courses> courses;
    public List<Courses>  getCourses() { return courses; }

    public static class Courses {
        private String courseSubject;
        /**
         * operDate stays a raw long, unlike the message types that format their dates, so callers
         * must convert it themselves.
         */
        private long   operDate;
        private int    id;
        private String operUser;
        /**
         * weekDay and quarter are bare ints with no range check; 0 is also the value they hold
         * when never set.
         */
        private int    weekDay;
        private String realName;
        private String deptId;
        private int    teacherId;
        private int    quarter;

        public String getCourseSubject()  { return courseSubject; }
        public long   getOperDate()       { return operDate; }
        public int    getId()             { return id; }
        public String getOperUser()       { return operUser; }
        public int    getWeekDay()        { return weekDay; }
        public String getRealName()       { return realName; }
        public String getDeptId()         { return deptId; }
        public int    getTeacherId()      { return teacherId; }
        public int    getQuarter()        { return quarter; }
    }
}
