/*
 * Request for the countersign list of one workflow process instance on behalf of an account. Both
 * values are fixed at construction.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class CountersignListParam extends AbsTokenParam {

    private String processInstanceId;
    private String account;

    public CountersignListParam(String processInstanceId, String account) {
        this.processInstanceId = processInstanceId;
        this.account = account;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/workflow/countersignList";
    }
}
