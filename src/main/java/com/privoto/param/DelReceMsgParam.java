/*
 * Request deleting a received message by its int receiver id, sent to the delReceMsg path.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class DelReceMsgParam extends AbsTokenParam{

    private int receiverId;

    public DelReceMsgParam(int receiverId) {
        this.receiverId = receiverId;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/res/delReceMsg";
    }
}
