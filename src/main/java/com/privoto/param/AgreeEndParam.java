/*
 * Agree-and-end workflow request. It passes its eleven task fields straight to the shared parent
 * and supplies only the agree-end path.
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 * 同意结束
 */
public class AgreeEndParam extends AgreeAndNotAgreeParam {

    /**
     * Argument order must match the parent constructor exactly, because every parameter is a
     * String.
     */
    public AgreeEndParam(String processInstanceId, String taskId, String executionId, String deployId, String parentInstanceId, String processInstanceName, String nodeId, String formId, String sponsorId, String isSign, String account) {
        super(processInstanceId, taskId, executionId, deployId, parentInstanceId, processInstanceName, nodeId, formId, sponsorId, isSign, account);
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/workflow/agreeEnd";
    }
}
