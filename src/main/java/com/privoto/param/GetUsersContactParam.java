/*
 * Holds a page index and size for the getUsersContact request. It has the same shape as the by-key
 * request without its key, and getUrl appends the res path to WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetUsersContactParam extends AbsTokenParam {
    private int pageIndex;
    private int pageSize;

    public GetUsersContactParam(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/res/getUsersContact";
    }
}
