/*
 * Confirm-forward workflow request. All eighteen fields go unchanged to the shared parent, and
 * this class supplies only the confirm-forward path.
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 * 确认转发
 */
public class ConfirmForwordParam extends ConfirmForwordAndConfirmRollbackParam {

    /**
     * Arguments must follow the parent's exact order. The manager and pass user and account
     * strings sit just before manageStyle.
     */
    public ConfirmForwordParam(String processInstanceId, String taskId, String executionId, String deployId, String parentInstanceId, String processInstanceName, String nodeId, String formId, String sponsorId, String account, String nodeType, String destName, String nextNodeId, String managerUser, String managerAccount, String passUser, String passAccount, String manageStyle) {
        super(processInstanceId, taskId, executionId, deployId, parentInstanceId, processInstanceName, nodeId, formId, sponsorId, account, nodeType, destName, nextNodeId, managerUser, managerAccount, passUser, passAccount, manageStyle);
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/workflow/confirmForword";
    }
}
