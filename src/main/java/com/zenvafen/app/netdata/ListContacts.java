/*
 * Builds the listContacts remote call, paged by an index and size the caller gives, and models
 * each contact in the reply. The param carries no account of its own; the signed-in account
 * travels only as a request argument, next to MainApplication's OASystemId. Each contact has an
 * account, name, mobile and office phone, all as Strings.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ListContacts {

    public static class ListContactsRequest extends RequestV3<ListContactsParam> {

        public ListContactsRequest(@Nullable ListContactsParam paramsJson) {
            super(
                    MainApplication.getInstance().getOASystemId(),
                    "com.zenvafen.pitcher.portal.api.PortalContactsService",
                    "listContacts",
                    DataManager.getDBUserInfo().getAccount(),
                    paramsJson
            );
        }

    }

    public static class ListContactsParam {

        /**
         * pageIndex : 0
         * pageSize : 20
         */

        private int pageIndex;
        private int pageSize;

        /**
         * Both values go out as given; nothing here checks for zero or negative sizes.
         */
        public ListContactsParam(int pageIndex, int pageSize) {
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }

    }

    public static class ListContactsResponse extends YZResponse {


        /**
         * list holds one page of contacts; there is no setter, so code here cannot replace it.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Holds one contact and is read-only from this code, since it has no setters or
         * constructors.
         */
        public static class ListBean {

            private String account;
            private String name;
            private String mobile;
            private String officePhone;

            public String getAccount() {
                return account;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getOfficePhone() {
                return officePhone;
            }
        }
    }
}
