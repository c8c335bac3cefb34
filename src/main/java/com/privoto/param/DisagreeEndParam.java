/*
 * Disagree-and-end workflow request. It hands all eleven task fields to the shared parent and
 * supplies only the disagree-end path.
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 * 不同意结束
 */
public class DisagreeEndParam extends AgreeAndNotAgreeParam {

    /**
     * Argument order is the same as in the agree-end request, so both can be built from the same
     * values.
     */
    public DisagreeEndParam(String processInstanceId, String taskId, String executionId, String deployId, String parentInstanceId, String processInstanceName, String nodeId, String formId, String sponsorId, String isSign, String account) {
        super(processInstanceId, taskId, executionId, deployId, parentInstanceId, processInstanceName, nodeId, formId, sponsorId, isSign, account);
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/workflow/disagreeEnd";
    }
}
