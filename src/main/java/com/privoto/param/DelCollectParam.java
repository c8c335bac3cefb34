/*
 * Request cancelling an article collection, holding an account and an openid. The constructor
 * takes account first, then openid.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class DelCollectParam extends AbsTokenParam {

    private String openid;
    private String account;

    public DelCollectParam(String account,String openid) {
        this.openid = openid;
        this.account = account;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/articles/cancleCollectArticle";
    }
}
