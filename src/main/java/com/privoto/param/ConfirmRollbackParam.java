/*
 * Confirm-rollback request with the same eighteen fields as the forward request. It differs from
 * that request only in returning the confirm-rollback path.
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 * 确认回退
 */
public class ConfirmRollbackParam extends ConfirmForwordAndConfirmRollbackParam {

    /**
     * Parameters mirror the parent constructor one for one, so adding a field there means changing
     * this signature too.
     */
    public ConfirmRollbackParam(String processInstanceId, String taskId, String executionId, String deployId, String parentInstanceId, String processInstanceName, String nodeId, String formId, String sponsorId, String account, String nodeType, String destName, String nextNodeId, String managerUser, String managerAccount, String passUser, String passAccount, String manageStyle) {
        super(processInstanceId, taskId, executionId, deployId, parentInstanceId, processInstanceName, nodeId, formId, sponsorId, account, nodeType, destName, nextNodeId, managerUser, managerAccount, passUser, passAccount, manageStyle);
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/workflow/confirmRollback";
    }
}
