/*
 * Describes a request to the collectArticle endpoint that carries an account and an openid, and
 * getUrl appends that path to the base returned by WebApi.getServerUrl().
 */
package com.privoto.param.local;

import com.privoto.WebApi;
import com.privoto.param.AbsTokenParam;

//{apiDomain}/apis/articles/collectArticle
public class CollectParam extends AbsTokenParam {
    private String account;
    private String openid;

    public CollectParam(String account, String openid) {
        this.account=account;
        this.openid=openid;
    }
    public String getAccount() {
        return account;
    }
    public String getOpenid() {
        return openid;
    }
    @Override
    public String getUrl() {
        // The path has no leading slash, so the joined URL is right only if the base ends with
        // '/'.
        return WebApi.getServerUrl()+"apis/articles/collectArticle";
    }
}
