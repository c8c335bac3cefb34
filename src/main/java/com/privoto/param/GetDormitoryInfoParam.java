/*
 * Holds xh and a user account for the dormitory-info request; getUrl appends the newreport
 * findDormInfo path to WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetDormitoryInfoParam extends AbsTokenParam {
    private String xh;
    private String userAccount;

    public GetDormitoryInfoParam(String xh, String userAccount) {
        this.xh = xh;
        this.userAccount = userAccount;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/newreport/findDormInfo";
    }
}
