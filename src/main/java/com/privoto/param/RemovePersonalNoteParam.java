/*
 * Names one personal note by account and itemId for deletion at "apis/res/removePersonalNote",
 * carrying no content field, unlike ModifyPersonalNoteParam.
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 * 删除个人记事本接口参数配置
 */
public class RemovePersonalNoteParam extends AbsTokenParam {

    private String account;
    private String itemId;

    public RemovePersonalNoteParam(String account, String itemId) {
        this.account = account;
        this.itemId = itemId;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/res/removePersonalNote";
    }

}
