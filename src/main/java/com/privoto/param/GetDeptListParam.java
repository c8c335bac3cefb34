/*
 * Has no fields; getUrl returns WebApi.getServerUrl() plus the dept getDeptList path.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetDeptListParam extends AbsTokenParam {

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/dept/getDeptList";
    }
}
