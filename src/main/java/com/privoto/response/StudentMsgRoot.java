package com.privoto.response;

/**
 * Getters return raw fields, with no NO_SET fallback as in StudentInfoRoot.
 */
public class StudentMsgRoot extends Response {
    private String username;
    private String examnum;
    private String grade;
    private String major;

    public String getUsername() { return username; }
    public String getExamnum()   { return examnum; }
    public String getGrade()     { return grade; }
    public String getMajor()     { return major; }
}
