/*
 * Request for the workflow types of one account, sent to the findTypes path.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class FindTypesParam extends AbsTokenParam {

    private String account;

    public FindTypesParam(String account) {
        this.account = account;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/workflow/findTypes";
    }
}
