// Local stand-in for the school's servers: the in-memory data, loaded fresh from
// seed.json on every LocalServer.start(). Tests read it through LocalServer.store().
package com.zenvafen.server;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private List<User> users = new ArrayList<User>();
    private List<Dept> depts = new ArrayList<Dept>();
    /** email -> the last code mailed to it by forgetPassByEmail */
    private transient Map<String, String> mailedCodes = new HashMap<String, String>();

    static Store load() {
        Store store = LocalServer.seed("/seed.json", Store.class);
        store.mailedCodes = new HashMap<String, String>();
        return store;
    }

    public synchronized List<User> users() {
        return users;
    }

    public synchronized User user(String account) {
        for (User u : users) {
            if (u.account.equals(account)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByEmail(String email) {
        for (User u : users) {
            if (u.email != null && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    /**
     * The department tree: the school at the top, its departments in childDepts.
     */
    public synchronized List<Dept> depts() {
        return depts;
    }

    public synchronized Dept dept(String deptId) {
        return find(depts, deptId);
    }

    private static Dept find(List<Dept> list, String deptId) {
        for (Dept d : list) {
            if (d.deptId.equals(deptId)) {
                return d;
            }
            Dept child = find(d.childDepts, deptId);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public synchronized String mailedCode(String email) {
        return mailedCodes.get(email);
    }

    synchronized void putMailedCode(String email, String code) {
        mailedCodes.put(email, code);
    }

    /**
     * The email a still unused code was mailed to, or null.
     */
    synchronized String emailOfCode(String code) {
        for (Map.Entry<String, String> e : mailedCodes.entrySet()) {
            if (e.getValue().equals(code)) {
                return e.getKey();
            }
        }
        return null;
    }

    synchronized void removeMailedCode(String email) {
        mailedCodes.remove(email);
    }

    public static class User {
        private String account;
        private String password;
        private String realName;
        private String userId;
        private String userCode;
        private String email;
        private int sex;
        private String deptId;
        private String deptName;
        private String roles;
        private String readerNumber;
        private int userType;
        private String mobilePhone;
        private String officePhone;
        private String oaSystemId;

        public String getAccount() {
            return account;
        }

        public String getPassword() {
            return password;
        }

        void setPassword(String password) {
            this.password = password;
        }

        public String getRealName() {
            return realName;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserCode() {
            return userCode;
        }

        public String getEmail() {
            return email;
        }

        public int getSex() {
            return sex;
        }

        public String getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getRoles() {
            return roles;
        }

        public String getReaderNumber() {
            return readerNumber;
        }

        public int getUserType() {
            return userType;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getOfficePhone() {
            return officePhone;
        }

        public String getOaSystemId() {
            return oaSystemId;
        }
    }

    public static class Dept {
        private String deptId;
        private String deptName;
        /** 1 staff, 2 students (the app compares it with userType) */
        private int deptType;
        private List<Dept> childDepts = new ArrayList<Dept>();

        public String getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public int getDeptType() {
            return deptType;
        }

        public List<Dept> getChildDepts() {
            return childDepts;
        }
    }
}
