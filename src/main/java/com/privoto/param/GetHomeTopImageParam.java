/*
 * Holds an int version and position for the image request; getUrl appends the mblimg getImg path
 * to WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetHomeTopImageParam extends AbsTokenParam {
    private int version;
    private int position;
    /**
     * There is no constructor parameter or setter for mtype in this class, so it stays 0.
     */
    private int mtype = 0;

    public GetHomeTopImageParam(int version, int position) {
        this.version = version;
        this.position = position;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/mblimg/getImg";
    }
}
