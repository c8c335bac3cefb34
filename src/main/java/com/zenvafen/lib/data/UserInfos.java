/*
 * Filled through its setters and serialized by Gson, which reads the private fields by reflection,
 * so the lack of getters hides no field from the JSON.
 */
package com.zenvafen.lib.data;

/**
 * The user profile as a web page gets it from the JS bridge (Gson, field names as keys).
 */
public class UserInfos {

    /**
     * Text even where it holds an id, so Gson writes it quoted; an unset String is null, and Gson
     * leaves null fields out by default.
     */
    private String systemId;
    private String userId;
    private String account;
    //性别 1是男生
    private int sex;
    private String realName;
    private String userCode;
    private String readerNumber;
    /**
     * An int, so it is written as a JSON number rather than text; an unset value gives 0.
     */
    private int userType;
    private String deptName;
    private String deptId;
    private String password;

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setReaderNumber(String readerNumber) {
        this.readerNumber = readerNumber;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
