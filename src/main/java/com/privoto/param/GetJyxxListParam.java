/*
 * Declares no constructor, and noticeType starts at 12. getUrl returns a fixed absolute address
 * that is not built from WebApi.
 */
package com.privoto.param;

public class GetJyxxListParam extends AbsTokenParam {
    private int noticeType = 12;

    @Override
    public String getUrl() {
        return "http://203.0.113.10/restful/publicNotice/queryNotice";
    }
}
