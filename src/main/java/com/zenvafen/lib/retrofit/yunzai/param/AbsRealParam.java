package com.zenvafen.lib.retrofit.yunzai.param;

/**
 * Body of one api/service call; its fields are the method's parameters.
 */
public abstract class AbsRealParam {

    /**
     * The service method this body is addressed to, e.g. "v2/device/logoutIM".
     */
    public abstract String getMethod();
}
