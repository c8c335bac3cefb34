package com.zenvafen.app.network.business2.oa;

/**
 * The departments the user belongs to, a list of DeptInfo.
 */
public class MyDeptParam extends UserParam {

    @Override
    public String interName() {
        return "com.zenvafen.pitcher.portal.api.PortalContactsService";
    }

    @Override
    public String methodName() {
        return "listMyDept";
    }
}
