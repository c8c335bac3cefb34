/*
 * Request for one article's detail by openid, with an out field fixed to the string json.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetArticleDetailParam extends AbsTokenParam {


    private String out = "json";
    private String openid;

    public GetArticleDetailParam(String openid) {
        this.openid = openid;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/articles/getArticleDetail";
    }
}
