/*
 * Holds the process instance, task and node ids together with content and the submitting account.
 * It shares these five fields with ReplyCountersingParam, which adds parentId and toUserId.
 */
package com.privoto.param;

/**
 *  该文件用于领导点击【提交会签】后的提交操作
 */
public class PubCountersignParam extends AbsTokenParam {

    private String processInstanceId;
    private String taskId;
    private String nodeId;
    private String content;
    private String account;

    public PubCountersignParam(String processInstanceId, String taskId, String nodeId, String content, String account) {
        this.processInstanceId = processInstanceId;
        this.taskId = taskId;
        this.nodeId = nodeId;
        this.content = content;
        this.account = account;
    }

    @Override
    public String getUrl() {
        return "";
    }
}
