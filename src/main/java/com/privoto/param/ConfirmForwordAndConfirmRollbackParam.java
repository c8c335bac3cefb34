/*
 * Abstract request body shared by the confirm-forward and confirm-rollback workflow steps. It
 * stores the task identifiers plus the node type, destination, next node, the manager and pass
 * users and accounts, and a manage style. Subclasses add only the endpoint through getUrl.
 */
package com.privoto.param;

public abstract class ConfirmForwordAndConfirmRollbackParam extends AbsTokenParam {

    private String processInstanceId;
    private String taskId;
    private String executionId;
    private String deployId;
    private String parentInstanceId;
    private String processInstanceName;
    private String nodeId;
    private String formId;
    private String sponsorId;
    private String account;
    private String nodeType;
    private String destName;
    private String nextNodeId;
    private String managerUser;
    private String managerAccount;
    private String passUser;
    private String passAccount;
    private String manageStyle;

    /**
     * Eighteen String arguments are copied in order to same-named fields with no checks. A null
     * stays null, and a swapped pair still compiles. Unlike the agree and disagree base, there is
     * no isSign here.
     */
    public ConfirmForwordAndConfirmRollbackParam(String processInstanceId, String taskId, String executionId, String deployId, String parentInstanceId, String processInstanceName, String nodeId, String formId, String sponsorId, String account, String nodeType, String destName, String nextNodeId, String managerUser, String managerAccount, String passUser, String passAccount, String manageStyle) {
        this.processInstanceId = processInstanceId;
        this.taskId = taskId;
        this.executionId = executionId;
        this.deployId = deployId;
        this.parentInstanceId = parentInstanceId;
        this.processInstanceName = processInstanceName;
        this.nodeId = nodeId;
        this.formId = formId;
        this.sponsorId = sponsorId;
        this.account = account;
        this.nodeType = nodeType;
        this.destName = destName;
        this.nextNodeId = nextNodeId;
        this.managerUser = managerUser;
        this.managerAccount = managerAccount;
        this.passUser = passUser;
        this.passAccount = passAccount;
        this.manageStyle = manageStyle;
    }
}
