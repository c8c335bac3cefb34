/*
 * Carries a reply within a workflow countersign to "apis/workflow/replyCountersing". It repeats
 * the five fields of PubCountersignParam and adds parentId and toUserId, which tie the reply to an
 * earlier record.
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 *  该文件用于领导点击【会签答复】后的提交操作
 */
public class ReplyCountersingParam extends AbsTokenParam {

    private String processInstanceId;
    private String taskId;
    private String nodeId;
    private String content;
    private String account;
    private String parentId;//回复会签的那条记录的id
    private String toUserId;//回复会签的志愿

    /**
     * All seven arguments are Strings stored in declaration order, so a swapped pair compiles
     * without warning.
     */
    public ReplyCountersingParam(String processInstanceId, String taskId, String nodeId, String content,
                                 String account,String parentId,String toUserId) {
        this.processInstanceId = processInstanceId;
        this.taskId = taskId;
        this.nodeId = nodeId;
        this.content = content;
        this.account = account;
        this.parentId = parentId;
        this.toUserId = toUserId;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/workflow/replyCountersing";
    }
}
