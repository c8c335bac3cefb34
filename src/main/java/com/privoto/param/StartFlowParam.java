/*
 * Starts a workflow instance through "apis/workflow/startFlow", giving its name, numeric type,
 * jpdlId, businessId and the applicant's account.
 */
package com.privoto.param;

import com.privoto.WebApi;
import com.zenvafen.acandroid.lib.network.FieldNotMustSet;

/**
 * 启动流程接口参数配置
 */
public class StartFlowParam extends AbsTokenParam {
    /**
     * 流程实例名称
     */
    private String processInstanceName;
    /**
     * 流程类型id
     */
    private int type;
    /**
     * 配置文件id
     */
    private String jpdlId;

    /**
     * 业务id,OA不需要传入此参数
     */
    @FieldNotMustSet
    private String businessId;

    /**
     * 申请人账号
     */
    private String account;

    public StartFlowParam(String processInstanceName, int type, String jpdlId, String businessId, String account) {
        this.processInstanceName = processInstanceName;
        this.type = type;
        this.jpdlId = jpdlId;
        this.businessId = businessId;
        this.account = account;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/workflow/startFlow";
    }


}
