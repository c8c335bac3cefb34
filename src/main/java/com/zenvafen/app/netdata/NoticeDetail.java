/*
 * Describes the noticeDetail call to the notice service and the single record it answers with.
 * NoticeDetailParam carries the notice id and user type, and NoticeDetailRequest wraps it with the
 * system id and the stored user's account. NoticeDetailResponse.getData returns a DataBean, which
 * adds the body text and two nested lists: FileItem for attachments and UserItem for each user's
 * sign status. Each UserItem in turn holds a UserBean. Unlike most answer types here, UserItem,
 * UserBean and the user list carry setters, so callers can change these values after they arrive.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class NoticeDetail {

    /**
     * 数据请求层
     */
    public static class NoticeDetailRequest extends RequestV3<NoticeDetailParam> {
        /**
         * The system id and account are read from MainApplication and DataManager when the request
         * is built.
         */
        public NoticeDetailRequest(@Nullable NoticeDetailParam paramsJson) {
            super(MainApplication.getInstance().getOASystemId(), "com.zenvafen.pitcher.plugin.notice.dubx.api.NoticeService", "noticeDetail", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

    /**
     * 请求参数
     */
    public static class NoticeDetailParam {

        private int noticeId;
        private int userType;

        /**
         * Leaves noticeId and userType at 0. There are no setters, so the two-argument constructor
         * is the only way to set them.
         */
        public NoticeDetailParam() {
        }

        public NoticeDetailParam(int noticeId, int userType) {
            this.noticeId = noticeId;
            this.userType = userType;
        }
    }

    /**
     * 请求的返回数据response
     */
    public static class NoticeDetailResponse extends YZResponse {

        /**
         * getData returns this same instance, with no copy.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            /**
             * These fields repeat those of Notice's NotifyNormal, but this class has no ORMLite
             * annotations and is not stored in a table.
             */
            private int noticeId;
            private String title;
            private String author;
            private String keyWords;
            private int hit;
            private long createDate;
            /**
             * The notice body text, a field the list rows in Notice do not have.
             */
            private String content;
            /**
             * fileList has only a getter, while userList also has setUserList, so only the user
             * list can be replaced.
             */
            private List<FileItem> fileList;
            private List<UserItem> userList;

            public int getNoticeId() {
                return noticeId;
            }

            public String getTitle() {
                return title;
            }

            public String getAuthor() {
                return author;
            }

            public String getKeyWords() {
                return keyWords;
            }

            public int getHit() {
                return hit;
            }

            public long getCreateDate() {
                return createDate;
            }


            public String getContent() {
                return content;
            }

            public List<FileItem> getFileList() {
                return fileList;
            }

            public List<UserItem> getUserList() {
                return userList;
            }

            /**
             * Replaces the list reference itself and leaves the old list object unaltered. Passing
             * null makes getUserList return null.
             */
            public void setUserList(List<UserItem> userList) {
                this.userList = userList;
            }

            /**
             * Links one user to this notice together with that user's sign-in state. Every field
             * has both a getter and a setter, each storing or returning the value as is.
             */
            public static class UserItem {

                private UserBean user;
                private int id;
                private int ggtzId;
                /**
                 * signDate is typed Object while signStatus is an int. Callers must check the
                 * runtime type of signDate before casting it.
                 */
                private Object signDate;
                /**
                 * No meaning is assigned to this int in this class. Any value, including the
                 * default 0 when nothing set it, passes through getSignStatus unchanged.
                 */
                private int signStatus;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getGgtzId() {
                    return ggtzId;
                }

                public void setGgtzId(int ggtzId) {
                    this.ggtzId = ggtzId;
                }

                public UserBean getUser() {
                    return user;
                }

                public void setUser(UserBean user) {
                    this.user = user;
                }

                public Object getSignDate() {
                    return signDate;
                }

                public void setSignDate(Object signDate) {
                    this.signDate = signDate;
                }


                public int getSignStatus() {
                    return signStatus;
                }

                public void setSignStatus(int signStatus) {
                    this.signStatus = signStatus;
                }


                /**
                 * The full user record nested in each UserItem. Only account and realName are
                 * typed as String. Every other field is Object, so its runtime type depends on
                 * what filled it and must be checked before any cast. Each field has a plain
                 * getter and setter that store or return the reference with no copy or check.
                 */
                public static class UserBean {

                    /**
                     * userId is Object here but a String in Login's Data, so code expecting a
                     * String cannot take this value without a cast.
                     */
                    private Object userId;
                    private String account;
                    /**
                     * password, passwordTxt and twoPassword are separate fields. Each setter
                     * changes one without touching the others.
                     */
                    private Object password;
                    private String realName;
                    /**
                     * userType is Object here but an int in Login's Data and NoticeDetailParam, so
                     * convert it explicitly before comparing.
                     */
                    private Object userType;
                    private Object userCode;
                    /**
                     * sex is Object here, while Login's Data holds it as an int.
                     */
                    private Object sex;
                    private Object dept;
                    private Object email;
                    private Object mobile;
                    private Object officePhone;
                    /**
                     * errorCount is Object, so even a numeric value must be cast or converted
                     * before arithmetic.
                     */
                    private Object errorCount;
                    private Object lastLoginTime;
                    private Object remark;
                    private Object readNumber;
                    private Object status;
                    private Object displayIndex;
                    private Object idCard;
                    private Object lastDate;
                    /**
                     * roleIdList is a single Object, not a typed list. Callers must check whether
                     * it is a collection before iterating.
                     */
                    private Object operUser;
                    private Object roleIdList;
                    private Object passwordTxt;
                    private Object twoPassword;
                    private Object question;
                    private Object answer;
                    private Object theme;
                    private Object lastLoginIp;

                    public Object getUserId() {
                        return userId;
                    }

                    /**
                     * Stores the reference as given. There is no type check, so any object,
                     * including null, is accepted.
                     */
                    public void setUserId(Object userId) {
                        this.userId = userId;
                    }

                    /**
                     * One of the two String fields, returned as is. It is null when nothing set
                     * it.
                     */
                    public String getAccount() {
                        return account;
                    }

                    public void setAccount(String account) {
                        this.account = account;
                    }

                    public Object getPassword() {
                        return password;
                    }

                    public void setPassword(Object password) {
                        this.password = password;
                    }

                    public String getRealName() {
                        return realName;
                    }

                    public void setRealName(String realName) {
                        this.realName = realName;
                    }

                    public Object getUserType() {
                        return userType;
                    }

                    public void setUserType(Object userType) {
                        this.userType = userType;
                    }

                    public Object getUserCode() {
                        return userCode;
                    }

                    public void setUserCode(Object userCode) {
                        this.userCode = userCode;
                    }

                    public Object getSex() {
                        return sex;
                    }

                    public void setSex(Object sex) {
                        this.sex = sex;
                    }

                    public Object getDept() {
                        return dept;
                    }

                    public void setDept(Object dept) {
                        this.dept = dept;
                    }

                    public Object getEmail() {
                        return email;
                    }

                    public void setEmail(Object email) {
                        this.email = email;
                    }

                    public Object getMobile() {
                        return mobile;
                    }

                    public void setMobile(Object mobile) {
                        this.mobile = mobile;
                    }

                    public Object getOfficePhone() {
                        return officePhone;
                    }

                    public void setOfficePhone(Object officePhone) {
                        this.officePhone = officePhone;
                    }

                    public Object getErrorCount() {
                        return errorCount;
                    }

                    public void setErrorCount(Object errorCount) {
                        this.errorCount = errorCount;
                    }

                    public Object getLastLoginTime() {
                        return lastLoginTime;
                    }

                    public void setLastLoginTime(Object lastLoginTime) {
                        this.lastLoginTime = lastLoginTime;
                    }

                    public Object getRemark() {
                        return remark;
                    }

                    public void setRemark(Object remark) {
                        this.remark = remark;
                    }

                    public Object getReadNumber() {
                        return readNumber;
                    }

                    public void setReadNumber(Object readNumber) {
                        this.readNumber = readNumber;
                    }

                    public Object getStatus() {
                        return status;
                    }

                    public void setStatus(Object status) {
                        this.status = status;
                    }

                    public Object getDisplayIndex() {
                        return displayIndex;
                    }

                    public void setDisplayIndex(Object displayIndex) {
                        this.displayIndex = displayIndex;
                    }

                    public Object getIdCard() {
                        return idCard;
                    }

                    public void setIdCard(Object idCard) {
                        this.idCard = idCard;
                    }

                    public Object getLastDate() {
                        return lastDate;
                    }

                    public void setLastDate(Object lastDate) {
                        this.lastDate = lastDate;
                    }

                    public Object getOperUser() {
                        return operUser;
                    }

                    public void setOperUser(Object operUser) {
                        this.operUser = operUser;
                    }

                    public Object getRoleIdList() {
                        return roleIdList;
                    }

                    public void setRoleIdList(Object roleIdList) {
                        this.roleIdList = roleIdList;
                    }

                    public Object getPasswordTxt() {
                        return passwordTxt;
                    }

                    public void setPasswordTxt(Object passwordTxt) {
                        this.passwordTxt = passwordTxt;
                    }

                    public Object getTwoPassword() {
                        return twoPassword;
                    }

                    public void setTwoPassword(Object twoPassword) {
                        this.twoPassword = twoPassword;
                    }

                    public Object getQuestion() {
                        return question;
                    }

                    public void setQuestion(Object question) {
                        this.question = question;
                    }

                    public Object getAnswer() {
                        return answer;
                    }

                    public void setAnswer(Object answer) {
                        this.answer = answer;
                    }

                    public Object getTheme() {
                        return theme;
                    }

                    public void setTheme(Object theme) {
                        this.theme = theme;
                    }

                    public Object getLastLoginIp() {
                        return lastLoginIp;
                    }

                    public void setLastLoginIp(Object lastLoginIp) {
                        this.lastLoginIp = lastLoginIp;
                    }
                }
            }

            /**
             * One attachment of the notice. It differs from MessageDetail's FileItem in three
             * ways: its id is named fileID, storeName is Object rather than String, and it counts
             * downloads instead of holding project and messageId.
             */
            public static class FileItem {

                private int noticeId;
                private String fileName;
                /**
                 * storeName, diskPath and projectPath are Object, so only fileName and filePath
                 * are usable as text without a type check.
                 */
                private Object storeName;
                private String filePath;
                private Object diskPath;
                private Object projectPath;
                /**
                 * Returned unchanged by getDownloads, and no code here increments it.
                 */
                private int downloads;
                /**
                 * An int, so the largest size it can hold is 2147483647. No unit conversion
                 * happens in this class.
                 */
                private int fileSize;
                private int onCloud;
                /**
                 * Read through getFileID. There is no getFileId, unlike MessageDetail's FileItem.
                 */
                private int fileID;

                public int getFileID() {
                    return fileID;
                }


                public int getNoticeId() {
                    return noticeId;
                }

                public String getFileName() {
                    return fileName;
                }

                public Object getStoreName() {
                    return storeName;
                }

                public String getFilePath() {
                    return filePath;
                }

                public Object getDiskPath() {
                    return diskPath;
                }

                public Object getProjectPath() {
                    return projectPath;
                }

                public int getDownloads() {
                    return downloads;
                }

                public int getFileSize() {
                    return fileSize;
                }

                public int getOnCloud() {
                    return onCloud;
                }
            }
        }
    }
}
