/*
 * Returns a single dormname string as received, with no default.
 */
package com.privoto.response;

public class StudentHostelRoot extends Response {
    private String dormname;

    public String getDormname() { return dormname; }
}
