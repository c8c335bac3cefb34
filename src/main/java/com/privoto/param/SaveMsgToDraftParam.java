/*
 * Stores a message as a draft at "apis/res/saveMsgToDraft" with sender, recipient ids and names,
 * title and content. SendShortMsgParam has the same five fields and constructor but targets
 * "apis/res/sendShortMsg".
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 * 保存信息到草稿箱接口
 */
public class SaveMsgToDraftParam extends AbsTokenParam {

    /**
     * toNames : 测试发送人
     * title : 草稿撒反反复复发生
     * content : 草稿发生发生发生发生发
     */

    private String fromId;
    private String toIds;
    private String toNames;
    private String title;
    private String content;

    public SaveMsgToDraftParam(String fromId, String toIds, String toNames, String title, String content) {
        this.fromId = fromId;
        this.toIds = toIds;
        this.toNames = toNames;
        this.title = title;
        this.content = content;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/res/saveMsgToDraft";
    }
}
