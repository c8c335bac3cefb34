/*
 * Holds a page index and size for the shared-articles list; getUrl appends the articles
 * findShareArticles path to WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetFindedListParam extends AbsTokenParam {
    private int pageIndex;
    private int pageSize;

    public GetFindedListParam(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/articles/findShareArticles";
    }
}
