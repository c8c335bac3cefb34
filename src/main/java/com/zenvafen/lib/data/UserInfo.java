/*
 * Holds a user's profile and credentials. The sixteen-argument constructor delegates to the
 * twelve-argument one and then fills the four face-recognition fields, which otherwise stay null.
 * Getters that take a def argument return def when the field is null or empty, and hasLogin counts
 * any non-empty password as logged in. deptId, deptName, readerNumber and oaSystemId have no
 * setters, so only a constructor sets them.
 */
package com.zenvafen.lib.data;

import android.text.TextUtils;

public class UserInfo {

    private String account;
    private String password;
    private String userId;
    //姓名
    private String realName;
    //教师学生等
    private int userType;
    //编号
    private String userCode;
    //角色
    private String roles;
    //账号
    private String readerNumber;
    //性别 1是男生
    private int sex;

    private String deptId;
    private String deptName;

    private String oaSystemId;

    /*************人脸专用**********/

    /**
     * 人脸识别 用户名
     */
    private String userName;

    /**
     * 人脸识别专用的 性别 1是男，2是女
     */
    private String gender;
    /**
     * 人脸识别专用的 生日
     */
    private String birthday;
    /**
     * 人脸识别专用的 im账号
     */
    private String imAccount;


    /**
     * The four extra parameters come in the order imAccount, userName, gender, birthday, which
     * differs from their field order.
     */
    public UserInfo(String account, String password, String userId, String realname, int userType, String userCode, String roles, int sex, String deptId,
                    String deptName, String readNumber, String oaSystemId, String imAccount, String userName, String gender, String birthday) {
        this(account, password, userId, realname, userType, userCode, roles, sex, deptId, deptName, readNumber, oaSystemId);
        this.imAccount = imAccount;
        this.userName = userName;
        this.gender = gender;
        this.birthday = birthday;
    }

    /**
     * readNumber is the eleventh parameter, after deptName, although its field is declared before
     * sex, so callers must pass it in that slot.
     */
    public UserInfo(String account, String password, String userId, String realname, int userType, String userCode, String roles, int sex, String deptId,
                    String deptName, String readNumber, String oaSystemId) {
        super();
        this.account = account;
        this.password = password;
        this.userId = userId;
        this.realName = realname;
        this.userType = userType;
        this.userCode = userCode;
        this.roles = roles;
        this.sex = sex;
        this.deptId = deptId;
        this.deptName = deptName;
        this.readerNumber = readNumber;
        this.oaSystemId = oaSystemId;
    }

    public String getAccount() {
        return account;
    }

    public String getReaderNumber() {
        return readerNumber;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so getAccount("guest") returns "guest"
     * in either case and the stored account otherwise.
     */
    public String getAccount(String def) {
        return !TextUtils.isEmpty(account) ? account : def;
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getRealName(String def) {
        return !TextUtils.isEmpty(realName) ? realName : def;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserCode(String def) {
        return !TextUtils.isEmpty(userCode) ? userCode : def;
    }

    public String getRoles() {
        return roles;
    }

    /**
     * sex is an int (1 for male, per its field comment) and is separate from the String gender
     * used by face recognition; setting one does not change the other.
     */
    public int getSex() {
        return sex;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Returns the oaSystemId field; the getter writes the prefix in capitals, unlike the field.
     */
    public String getOASystemId() {
        return oaSystemId;
    }


    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }

    /**
     * True only when password is non-null and non-empty, so setPassword(null) or setPassword("")
     * makes it false while all other fields stay as they were.
     */
    public boolean hasLogin() {
        return !TextUtils.isEmpty(password);
    }
}
