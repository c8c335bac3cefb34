/*
 * Sends a message from fromId to the recipients in toIds and toNames through
 * "apis/res/sendShortMsg".
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 * 发送信息接口
 */
public class SendShortMsgParam extends AbsTokenParam {

    /**
     * toNames : 测试发送人
     * title : 发送发生发送发
     * content : 发生发送发生发送发
     */

    private String fromId;
    /**
     * toIds and toNames are each a single String, stored as given with no splitting or checking.
     */
    private String toIds;
    private String toNames;
    private String title;
    private String content;

    public SendShortMsgParam(String fromId, String toIds, String toNames, String title, String content) {
        this.fromId = fromId;
        this.toIds = toIds;
        this.toNames = toNames;
        this.title = title;
        this.content = content;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/res/sendShortMsg";
    }
}
