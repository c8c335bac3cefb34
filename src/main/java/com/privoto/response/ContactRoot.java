/*
 * Models an address-book response as a list of Contact entries, each holding a name, account,
 * mobile and office string that can only be read through getters.
 */
package com.privoto.response;

import java.util.List;

/**
 * 网络数据模板，用于获取通信录
 */
public class ContactRoot extends Response {
    /**
     * getContacts returns this same list reference, so every caller sees one shared list.
     */
    private List<Contact> contacts;

    public List<Contact> getContacts() {
        return contacts;
    }


    public static class Contact {
        private String name;
        private String account;
        private String mobile;
        private String office;

        public String getOffice() {
            return office;
        }

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
