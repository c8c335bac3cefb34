package com.zenvafen.app.network.business2.oa;

/**
 * The user's to-do items by group, a list of NeedToDoInfo.
 */
public class NeedToDoParam extends UserParam {

    @Override
    public String interName() {
        return "com.zenvafen.pitcher.portal.api.PortalNeedToDoService";
    }

    @Override
    public String methodName() {
        return "listNeedToDo";
    }
}
