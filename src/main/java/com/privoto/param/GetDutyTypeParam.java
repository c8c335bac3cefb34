/*
 * Has no fields; getUrl returns the duty getDutyType path on WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetDutyTypeParam extends AbsTokenParam {
    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/duty/getDutyType";
    }
}
