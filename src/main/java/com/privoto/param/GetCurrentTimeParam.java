/*
 * Has no fields; getUrl returns WebApi.getServerUrl() plus the getCurrentTime path.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetCurrentTimeParam extends AbsTokenParam {

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/atten/getCurrentTime";
    }
}
