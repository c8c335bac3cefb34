/*
 * Request holding an openid and a picture URL, both set only by the constructor, and sent to the
 * add-attendance-message path.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class AddAttenMsgParam extends AbsTokenParam{

    private String openid;
    private String picUrl;

    public AddAttenMsgParam(String openid,
                            String picUrl) {
        this.openid = openid;
        this.picUrl = picUrl;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/atten/addAttenMsg";
    }
}
