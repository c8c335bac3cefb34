/*
 * Holds a page index and size and a search key; getUrl appends the res getUsersContactByKey path
 * to WebApi.getServerUrl(). The key comes last in the constructor, after the paging values.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetUsersContactByKyeParam extends AbsTokenParam {
    private int pageIndex;
    private int pageSize;
    private String key;

    public GetUsersContactByKyeParam(int pageIndex, int pageSize, String key) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.key = key;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/res/getUsersContactByKey";
    }
}
