/*
 * Request holding one exam number, set only in the constructor, and sent to the
 * confirmStuEnrollShl path.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class ConfirmStuEnrollShlParam extends AbsTokenParam{

    private String examnum;

    public ConfirmStuEnrollShlParam(String examnum) {
        this.examnum = examnum;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/modules/confirmStuEnrollShl";
    }
}
