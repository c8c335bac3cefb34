/*
 * Holds one repair request as read-only data: title, address, description, contact phone,
 * attachment path, status and dates, plus nested records for the creating user, the maintaining
 * user and the department. There are no setters or constructors, so the private fields get values
 * only through reflection-style field access; an instance built any other way returns null, zero
 * or the default from every getter. The two user types share the same field list but are separate
 * classes and cannot be passed for one another.
 */
package com.privoto.response.local;

/**
 * 报修实体类
 */

public class RepairRoot {
    private String address;
    private String contractPhone;
    /**
     * createDate is a long while maintainDate is a String, so the two dates need different
     * handling when compared or formatted.
     */
    private long createDate;
    private CreateUser createUser;
    /**
     * The department is a nested record, not an id; null unless filled.
     */
    private Department department;
    private String description;
    private String filePath;
    /**
     * An int id; zero when never filled.
     */
    private int id;
    private String maintainDate;
    /**
     * Null unless filled; callers must check before reading the maintainer's fields.
     */
    private MaintainUser maintainUser;
    /**
     * Request status as an int, unlike the String status in both nested user types; its codes are
     * not defined in this class.
     */
    private int status;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public MaintainUser getMaintainUser() {
        return maintainUser;
    }

    /**
     * Returned as stored text; no parsing to a date happens here.
     */
    public String getMaintainDate() {
        return maintainDate;
    }

    public int getStatus() {
        return status;
    }

    public CreateUser getCreateUser() {
        return createUser;
    }

    public Department getDepartment() {
        return department;
    }

    public String getContractPhone() {
        return contractPhone;
    }

    /**
     * Returned as the raw long with no unit or time zone applied.
     */
    public long getCreateDate() {
        return createDate;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * User record for the maintaining user; every field is a String, including counts such as
     * errorCount and readNumber, so numeric use needs parsing by the caller.
     */
    public static class MaintainUser {
        private String account;
        private String answer;
        private String dept;
        private String displayIndex;
        private String email;
        private String errorCount;
        private String idCard;
        private String lastLoginIp;
        private String lastLoginTime;
        private String mobile;
        private String officePhone;
        private String question;
        private String readNumber;
        private String realName;
        private String remark;
        private String roleIdList;
        private String sex;
        private String status;
        private String twoPassword;
        private String userCode;
        private String userId;
        private String userType;

        public String getUserId() {
            return userId;
        }

        public String getAccount() {
            return account;
        }

        public String getRealName() {
            return realName;
        }

        public String getUserType() {
            return userType;
        }

        public String getUserCode() {
            return userCode;
        }

        public String getSex() {
            return sex;
        }

        public String getDept() {
            return dept;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOfficePhone() {
            return officePhone;
        }

        /**
         * Returned as text, not a number; parse before any arithmetic.
         */
        public String getErrorCount() {
            return errorCount;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getReadNumber() {
            return readNumber;
        }

        public String getStatus() {
            return status;
        }

        public String getDisplayIndex() {
            return displayIndex;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getRoleIdList() {
            return roleIdList;
        }

        public String getTwoPassword() {
            return twoPassword;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public String getLastLoginIp() {
            return lastLoginIp;
        }
    }

    /**
     * User record for the creator of the request, with the same String fields and getters as
     * MaintainUser; code that handles both must treat them as two types.
     */
    public static class CreateUser {
        private String account;
        private String answer;
        private String dept;
        private String displayIndex;
        private String email;
        private String errorCount;
        private String idCard;
        private String lastLoginIp;
        private String lastLoginTime;
        private String mobile;
        private String officePhone;
        private String question;
        private String readNumber;
        private String realName;
        private String remark;
        private String roleIdList;
        private String sex;
        private String status;
        private String twoPassword;
        private String userCode;
        private String userId;
        private String userType;

        /**
         * userId is a String in both user types, so identifiers compare with equals, not ==.
         */
        public String getUserId() {
            return userId;
        }

        public String getAccount() {
            return account;
        }

        public String getRealName() {
            return realName;
        }

        public String getUserType() {
            return userType;
        }

        public String getUserCode() {
            return userCode;
        }

        public String getSex() {
            return sex;
        }

        public String getDept() {
            return dept;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOfficePhone() {
            return officePhone;
        }

        public String getErrorCount() {
            return errorCount;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getReadNumber() {
            return readNumber;
        }

        public String getStatus() {
            return status;
        }

        public String getDisplayIndex() {
            return displayIndex;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getRoleIdList() {
            return roleIdList;
        }

        public String getTwoPassword() {
            return twoPassword;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public String getLastLoginIp() {
            return lastLoginIp;
        }
    }

    /**
     * Department reference; children and parent are plain Strings rather than nested Department
     * objects, so this class holds no tree of its own.
     */
    public static class Department {
        private String children;
        private String deptComment;
        private String deptId;
        private String deptName;
        private String deptType;
        private String displayIndex;
        private int leaf;
        private String parent;

        public String getDeptId() {
            return deptId;
        }

        /**
         * parent holds text rather than a Department, so walking upward needs a lookup outside
         * this class.
         */
        public String getParent() {
            return parent;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getDeptComment() {
            return deptComment;
        }

        /**
         * leaf is the only int field in Department; zero when unset.
         */
        public int getLeaf() {
            return leaf;
        }

        public String getDisplayIndex() {
            return displayIndex;
        }

        public String getDeptType() {
            return deptType;
        }

        /**
         * Returns children as one String; any list inside it is not parsed here.
         */
        public String getChildren() {
            return children;
        }
    }
}
