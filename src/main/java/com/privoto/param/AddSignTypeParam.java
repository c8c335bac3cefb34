/*
 * Request adding a sign type with a name, a description and an int user type, sent to the
 * add-sign-type path.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class AddSignTypeParam extends AbsTokenParam{

    private String signName;
    private String signDesc;
    private int userType;

    /**
     * User type comes first here, before name and description.
     */
    public AddSignTypeParam(int userType, String signName, String signDesc) {
        this.signName = signName;
        this.signDesc = signDesc;
        this.userType = userType;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/signType/addSignType";
    }
}
