/*
 * Shared state for the workflow form requests. SaveFormParam and RollbackPrveParam extend it and
 * supply only getUrl, while every field here is private and set only by this constructor.
 */
package com.privoto.param;

import java.util.Map;

/**
 * 该文件作为：表单保存和表单保存并转到下一节点和回退接口的公共参数类
 */
public abstract class SaveFormAndForwordNextAndRollbackPrveParam extends AbsTokenParam {

    private String processInstanceId;
    private String taskId;
    private String executionId;
    private String deployId;
    private String parentInstanceId;
    private String processInstanceName;
    private String nodeId;
    private String formId;
    private String jpdlId;
    private boolean isSign;
    /**
     * mustFillFeild and mustFillField are separate fields, but the constructor assigns both from
     * the same mustFillField argument, so the two always hold one value.
     */
    private String mustFillFeild;
    private String mustFillField;
    /**
     * paramMap keeps the caller's map reference, so changes the caller later makes to that map are
     * visible through this object.
     */
    private Map<String, Object> paramMap;
    private String account;

    public SaveFormAndForwordNextAndRollbackPrveParam(String processInstanceId, String taskId,
                                                      String executionId, String deployId,
                                                      String parentInstanceId, String processInstanceName,
                                                      String nodeId, String formId, String jpdlId,
                                                      boolean isSign, String mustFillField,
                                                      Map<String, Object> paramMap, String account) {
        this.processInstanceId = processInstanceId;
        this.taskId = taskId;
        this.executionId = executionId;
        this.deployId = deployId;
        this.parentInstanceId = parentInstanceId;
        this.processInstanceName = processInstanceName;
        this.nodeId = nodeId;
        this.formId = formId;
        this.jpdlId = jpdlId;
        this.isSign = isSign;
        this.mustFillFeild = mustFillField;
        this.mustFillField = mustFillField;
        this.paramMap = paramMap;
        this.account = account;
    }
}
