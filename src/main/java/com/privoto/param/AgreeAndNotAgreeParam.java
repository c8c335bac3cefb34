/*
 * Abstract carrier of the workflow task identifiers shared by the agree-end and disagree-end
 * requests. It leaves getUrl to subclasses, which add only the endpoint.
 */
package com.privoto.param;

public abstract class AgreeAndNotAgreeParam extends AbsTokenParam {
    private String processInstanceId;
    private String taskId;
    private String executionId;
    private String deployId;
    private String parentInstanceId;
    private String processInstanceName;
    private String nodeId;
    private String formId;
    private String sponsorId;
    private String isSign;
    private String account;

    /**
     * All eleven arguments are Strings, so the compiler cannot catch two that are swapped. Each is
     * stored unchanged in the field of the same name, and isSign is kept as a string.
     */
    public AgreeAndNotAgreeParam(String processInstanceId, String taskId, String executionId, String deployId, String parentInstanceId, String processInstanceName, String nodeId, String formId, String sponsorId, String isSign, String account) {
        this.processInstanceId = processInstanceId;
        this.taskId = taskId;
        this.executionId = executionId;
        this.deployId = deployId;
        this.parentInstanceId = parentInstanceId;
        this.processInstanceName = processInstanceName;
        this.nodeId = nodeId;
        this.formId = formId;
        this.sponsorId = sponsorId;
        this.isSign = isSign;
        this.account = account;
    }
}
