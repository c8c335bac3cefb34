/*
 * Holds an int id. getUrl returns a fixed absolute address and not one built from WebApi, so
 * server settings do not change it.
 */
package com.privoto.param;

public class GetJyxxDetailParam extends AbsTokenParam {
    private int id;

    public GetJyxxDetailParam(int id) {
        this.id = id;
    }

    @Override
    public String getUrl() {
        return "http://203.0.113.10/restful/publicNotice/fandById";
    }
}
