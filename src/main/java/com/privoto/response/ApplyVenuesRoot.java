/*
 * Models the reply to a venue application, exposing only the integer applyId it returns.
 */
package com.privoto.response;

/**
 * 用于申请活动场地的响应数据模板
 */
public class ApplyVenuesRoot extends Response {
    private int applyId;

    public int getApplyId() {
        return applyId;
    }
}
