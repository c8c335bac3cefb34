/*
 * Has no fields; getUrl returns the videomnit getVideoInfo path on WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetVideoInfoParam extends AbsTokenParam {

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/videomnit/getVideoInfo";
    }
}
