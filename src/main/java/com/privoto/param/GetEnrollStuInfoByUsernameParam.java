/*
 * The same new-student lookup as its siblings, but keyed by a username; getUrl is inherited
 * unchanged.
 */
package com.privoto.param;

public class GetEnrollStuInfoByUsernameParam extends AbsQueryNewStudentMsgParam {
    private String username;
    public GetEnrollStuInfoByUsernameParam(String username) {
        this.username = username;
    }
}
