/*
 * Rolls a workflow node back through "apis/workflow/rollbackPrve". All thirteen constructor
 * arguments pass unchanged to SaveFormAndForwordNextAndRollbackPrveParam, which stores them, so
 * this subclass adds only its endpoint.
 */
package com.privoto.param;

import com.privoto.WebApi;

import java.util.Map;

/**
 *  该文件用于wap节点的回退操作
 */
public class RollbackPrveParam extends SaveFormAndForwordNextAndRollbackPrveParam{

    public RollbackPrveParam(String processInstanceId, String taskId,
                       String executionId, String deployId,
                       String parentInstanceId, String processInstanceName,
                       String nodeId, String formId, String jpdlId,
                       boolean isSign, String mustFillField,
                       Map<String, Object> paramMap, String account) {
        // The order must match the base constructor exactly, since eleven of the thirteen
        // arguments are Strings and a swap would not be caught.
        super(processInstanceId, taskId, executionId, deployId, parentInstanceId, processInstanceName, nodeId,
                formId, jpdlId, isSign, mustFillField, paramMap, account);
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/workflow/rollbackPrve";
    }
}
