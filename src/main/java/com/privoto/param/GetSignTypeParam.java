/*
 * Holds an int userType for the getSignType request; getUrl appends the signType path to
 * WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetSignTypeParam extends AbsTokenParam {
    private int userType;

    public GetSignTypeParam(int userType) {
        this.userType = userType;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/signType/getSignType";
    }
}
