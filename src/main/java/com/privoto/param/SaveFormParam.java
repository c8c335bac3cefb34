/*
 * Saves a workflow node's form through "apis/workflow/saveForm". It forwards its thirteen
 * arguments unchanged to the shared base in the same way RollbackPrveParam does, and differs from
 * it only in the endpoint path.
 */
package com.privoto.param;

import com.privoto.WebApi;

import java.util.Map;

/**
 * 该文件用于wap节点的表单保存操作
 */
public class SaveFormParam extends SaveFormAndForwordNextAndRollbackPrveParam {

    public SaveFormParam(String processInstanceId, String taskId,
                         String executionId, String deployId,
                         String parentInstanceId, String processInstanceName,
                         String nodeId, String formId, String jpdlId,
                         boolean isSign, String mustFillField,
                         Map<String, Object> paramMap, String account) {
        // The base constructor expects this same order, so adding a parameter means changing both
        // subclasses and the base together.
        super(processInstanceId, taskId, executionId, deployId, parentInstanceId, processInstanceName, nodeId,
                formId, jpdlId, isSign, mustFillField, paramMap, account);
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/workflow/saveForm";
    }
}
