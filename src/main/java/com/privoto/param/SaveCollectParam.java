/*
 * Wraps one CollectParam as its only field and targets "apis/articles/collectArticle"; the wrapped
 * object is kept by reference, not copied.
 */
package com.privoto.param;

import com.privoto.WebApi;
import com.privoto.param.local.CollectParam;

/**
 * 收藏文章
 */
public class SaveCollectParam extends AbsTokenParam {

    private CollectParam param;

    public SaveCollectParam(CollectParam param) {
        this.param = param;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/articles/collectArticle";
    }

}
