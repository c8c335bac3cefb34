/*
 * Holds workflow identifiers and an account for the form request; getUrl appends the workflow
 * getForm path to WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetFormParam extends AbsTokenParam {
    private String taskId;
    private String processInstanceId;
    private String deployId;
    private String parentInstanceId;
    private String executionId;
    private String nodeId;
    private String account;

    /**
     * All seven parameters are Strings, so passing them out of order still compiles. Callers must
     * keep the order taskId, processInstanceId, deployId, parentInstanceId, executionId, nodeId,
     * account.
     */
    public GetFormParam(String taskId, String processInstanceId, String deployId, String parentInstanceId, String executionId, String nodeId, String account) {
        this.taskId = taskId;
        this.processInstanceId = processInstanceId;
        this.deployId = deployId;
        this.parentInstanceId = parentInstanceId;
        this.executionId = executionId;
        this.nodeId = nodeId;
        this.account = account;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/workflow/getForm";
    }
}
