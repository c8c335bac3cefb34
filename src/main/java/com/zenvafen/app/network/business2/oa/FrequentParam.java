package com.zenvafen.app.network.business2.oa;

/**
 * The user's frequent contacts, a list of LinkManInfo.
 */
public class FrequentParam extends UserParam {

    @Override
    public String interName() {
        return "com.zenvafen.pitcher.portal.api.PortalContactsService";
    }

    @Override
    public String methodName() {
        return "listFrequentContacts";
    }
}
