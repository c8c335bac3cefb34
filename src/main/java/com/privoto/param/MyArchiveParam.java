/*
 * Requests one page of an account's archived workflow items from "apis/workflow/myArchive".
 * pageIndex and pageSize are stored without any range check, so zero or negative values are kept
 * unchanged.
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 * 我的归档接口参数配置
 */
public class MyArchiveParam extends AbsTokenParam {

    private String account;
    private int pageIndex;
    private int pageSize;

    public MyArchiveParam(String account, int pageIndex, int pageSize) {
        this.account = account;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/workflow/myArchive";
    }
}
