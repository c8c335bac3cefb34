/*
 * Requests one page of an account's workflow applications from "apis/workflow/myApplyfor";
 * pageIndex and pageSize are stored exactly as passed, and MyArchiveParam has the same three
 * fields.
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 * 我的申请接口参数配置
 */
public class MyApplyForParam extends AbsTokenParam {

    private String account;
    private int pageIndex;
    private int pageSize;

    public MyApplyForParam(String account, int pageIndex, int pageSize) {
        this.account = account;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/workflow/myApplyfor";
    }
}
