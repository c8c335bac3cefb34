/*
 * Holds eight string identifiers that are set once through the constructor and read through
 * getters; there are no setters, so an instance does not change after creation.
 */
package com.privoto.response;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID, but Response is not Serializable. err_code and
 * err_msg are therefore not written, and after deserialization they come back as 0 and null
 * through Response's no-arg constructor.
 */
public class StartFlowRoot extends Response  implements Serializable {
    private static final long serialVersionUID = 5765367742021237557L;

    private String taskId;
    private String processInstanceId;
    private String deployId;
    private String executionId;
    private String nodeId;
    private String parentInstanceId;
    private String parentTaskId;
    private String sponsorId;

    /**
     * Assigns each argument in order with no null or empty checks. Argument order matters, because
     * all eight parameters are Strings and a swapped call still compiles.
     */
    public StartFlowRoot(String taskId, String processInstanceId, String deployId,
                         String executionId, String nodeId, String parentInstanceId,
                         String parentTaskId, String sponsorId) {
        this.taskId = taskId;
        this.processInstanceId = processInstanceId;
        this.deployId = deployId;
        this.executionId = executionId;
        this.nodeId = nodeId;
        this.parentInstanceId = parentInstanceId;
        this.parentTaskId = parentTaskId;
        this.sponsorId = sponsorId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public String getDeployId() {
        return deployId;
    }

    public String getExecutionId() {
        return executionId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getParentInstanceId() {
        return parentInstanceId;
    }

    public String getParentTaskId() {
        return parentTaskId;
    }

    public String getSponsorId() {
        return sponsorId;
    }
}
