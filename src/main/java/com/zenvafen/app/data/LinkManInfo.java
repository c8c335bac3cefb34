package com.zenvafen.app.data;

/**
 * A contact as the V3 service lists the user's frequent contacts.
 */
public class LinkManInfo {

    private String userId;
    private String realName;
    private String deptName;

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getDeptName() {
        return deptName;
    }
}
