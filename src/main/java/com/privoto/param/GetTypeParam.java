/*
 * Has no fields; getUrl returns the venuesApply getType path on WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetTypeParam extends AbsTokenParam {
    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/venuesApply/getType";
    }
}
