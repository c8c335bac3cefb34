/*
 * Holds a roles string for the getShowModulesInfo request; getUrl appends that modules path to
 * WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetShowModulesInfoParam extends AbsTokenParam {
    private String roles;

    public GetShowModulesInfoParam(String roles) {
        this.roles = roles;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/modules/getShowModulesInfo";
    }
}
