/*
 * Holds nvrid and channel, both as strings, for the getVideoUrl request; getUrl appends the
 * videomnit path to WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetVideoUrlParam extends AbsTokenParam {
    private String nvrid;
    private String channel;

    public GetVideoUrlParam(String nvrid, String channel) {
        this.nvrid = nvrid;
        this.channel = channel;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/videomnit/getVideoUrl";
    }
}
