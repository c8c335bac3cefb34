/*
 * Requests one page of an account's workflow items from "apis/workflow/myApprove", with nodeType
 * choosing which list is returned.
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 * 待办事宜，已办事宜接口参数配置
 */

public class MyApproveParam extends AbsTokenParam {

    private String account;
    private int pageIndex;
    private int pageSize;

    /**
     * 待办为1，已办为0
     */
    private int nodeType;

    /**
     * nodeType comes second in the argument list although it is declared last among the fields, so
     * callers must follow this order, not the field order.
     */
    public MyApproveParam(String account, int nodeType, int pageIndex, int pageSize) {
        this.account = account;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.nodeType = nodeType;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/workflow/myApprove";
    }
}
