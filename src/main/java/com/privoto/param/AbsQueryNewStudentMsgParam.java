/*
 * Abstract token request base that fixes the URL to the enrolled-student info path.
 */
package com.privoto.param;

import com.privoto.WebApi;

public abstract class AbsQueryNewStudentMsgParam extends AbsTokenParam{

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/modules/getEnrollStuInfo";
    }

}
