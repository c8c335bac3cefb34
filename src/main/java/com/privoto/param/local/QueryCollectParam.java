/*
 * Holds a paging query for the findCollectArticles endpoint: an account plus a page index and page
 * size, all kept as strings, with getUrl building the address from the WebApi base.
 */
package com.privoto.param.local;

import com.privoto.WebApi;
import com.privoto.param.AbsTokenParam;

//{apiDomain}/apis/articles/findCollectArticles
public class QueryCollectParam extends AbsTokenParam {
    private String account;
    private String pageIndex;
    private String pageSize;

    public QueryCollectParam(String account, String pageIndex, String pageSize) {
        this.account=account;
        this.pageIndex=pageIndex;
        this.pageSize=pageSize;
    }

    public String getAccount() {
        return account;
    }
    /**
     * Returns the page index given to the constructor as is, not a computed row offset.
     */
    public String getStart() {
        return pageIndex;
    }
    public String getLimit() {
        return pageSize;
    }
    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/articles/findCollectArticles";
    }
}
