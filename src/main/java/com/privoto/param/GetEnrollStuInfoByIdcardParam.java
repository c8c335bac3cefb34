/*
 * Adds only an idcard value; getUrl is not overridden here, so it comes from
 * AbsQueryNewStudentMsgParam or above.
 */
package com.privoto.param;

public class GetEnrollStuInfoByIdcardParam extends AbsQueryNewStudentMsgParam {
    private String idcard;

    public GetEnrollStuInfoByIdcardParam(String idcard) {
        this.idcard = idcard;
    }
}
