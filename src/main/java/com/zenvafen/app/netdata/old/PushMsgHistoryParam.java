/*
 * Request parameters for fetching push message history for one account from a start time, with the
 * endpoint path supplied through getMethod.
 */
package com.zenvafen.app.netdata.old;

import com.zenvafen.lib.retrofit.yunzai.param.AbsRealParam;

public class PushMsgHistoryParam extends AbsRealParam {

    private String appToken;
    private String account;
    /**
     * Fixed at 1, because the constructor never sets it.
     */
    private int size = 1;
    private long startTime;

    public PushMsgHistoryParam(String appToken, String account, long startTime) {
        this.appToken = appToken;
        this.account = account;
        this.startTime = startTime;
    }

    @Override
    public String getMethod() {
        return "v1/push/pushMsgHistory";
    }
}
