/*
 * Forward-to-next workflow request. Every field, including the parameter map and the boolean sign
 * flag, goes to the parent, and this class supplies only the forwordNext path.
 */
package com.privoto.param;

import com.privoto.WebApi;

import java.util.Map;

public class ForwordNextParam extends SaveFormAndForwordNextAndRollbackPrveParam {

    /**
     * All thirteen arguments are passed to the parent constructor unchanged and in declaration
     * order.
     */
    public ForwordNextParam(String processInstanceId, String taskId, String executionId, String deployId, String parentInstanceId, String processInstanceName, String nodeId, String formId, String jpdlId, boolean isSign, String mustFillField, Map<String, Object> paramMap, String account) {
        super(processInstanceId, taskId, executionId, deployId, parentInstanceId, processInstanceName, nodeId, formId, jpdlId, isSign, mustFillField, paramMap, account);
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/workflow/forwordNext";
    }
}
