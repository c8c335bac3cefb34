/*
 * Request deleting a message by int id, sent to the delMsg path.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class DelMsgParam extends AbsTokenParam {

    /**
     * Fixed at 1 with no setter, so every instance sends the same value.
     */
    private int isSent = 1;
    private int id;

    public DelMsgParam(int id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/res/delMsg";
    }
}
