/*
 * The same new-student lookup as its siblings, but keyed by an openid; getUrl is inherited.
 */
package com.privoto.param;

public class GetEnrollStuInfoByOpenidParam extends AbsQueryNewStudentMsgParam {
    private String openid;
    public GetEnrollStuInfoByOpenidParam(String openid) {
        this.openid = openid;
    }
}
