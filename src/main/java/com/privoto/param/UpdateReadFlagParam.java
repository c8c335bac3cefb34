/*
 * Sends one integer receiverId to "apis/res/updReadFlag"; no other field is carried.
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 * 修改收件箱已阅读标记接口
 */
public class UpdateReadFlagParam extends AbsTokenParam {

    private int receiverId;

    public UpdateReadFlagParam(int receiverId) {
        this.receiverId = receiverId;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/res/updReadFlag";
    }
}
