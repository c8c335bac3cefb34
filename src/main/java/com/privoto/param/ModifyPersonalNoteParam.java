/*
 * Identifies one personal note by account and itemId and carries its new content to
 * "apis/res/modifyPersonalNote"; RemovePersonalNoteParam uses the same account and itemId pair
 * without content.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class ModifyPersonalNoteParam extends AbsTokenParam {

    /**
     * itemId : 236edf8c244a5211444d784df44e3627
     * content : 电风扇的发生的发生的发生的发
     */


    private String account;
    private String itemId;
    private String content;

    public ModifyPersonalNoteParam(String account, String itemId, String content) {
        this.account = account;
        this.itemId = itemId;
        this.content = content;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/res/modifyPersonalNote";
    }

}
