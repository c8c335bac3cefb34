/*
 * Models an address-book response whose ContactsBean entries add a department id and name to the
 * account, name, office and mobile.
 */
package com.privoto.response;

import java.util.List;

/**
 * Not related to ContactRoot by inheritance; both extend Response directly, so code written for
 * one type can't take the other.
 */
public class ContactRootNew  extends Response {
    private List<ContactsBean> contacts;

    public List<ContactsBean> getContacts() {
        return contacts;
    }

    public static class ContactsBean {
        private String account;
        private String name;
        private String deptId;
        private String deptName;
        private String office;
        private String mobile;

        public String getDeptName() {
            return deptName;
        }

        public String getOffice() {
            return office;
        }

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }

        public String getDeptId() {
            return deptId;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
