/*
 * Groups the request, parameter and response types for the listContactsV2 method of the portal
 * contacts service. The request fills in the system id and account itself, so callers supply only
 * a ListContactsV2Param of department id, page index and page size. SelectLinkManDialog sends the
 * param through its own fetch and reads replies as a list of DataBean inside OaDataV3, not as
 * ListContactsV2Response.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Request, parameters and response for the "listContactsV2" call on the portal contacts service:
 * one department's contacts, page by page.
 */
public class ListContactsV2 {

    /**
     * 数据请求层
     */
    public static class ListContactsV2Request extends RequestV3<ListContactsV2Param> {

        /**
         * The system id and account are read when the request is built, from the application and
         * from the stored user info.
         */
        public ListContactsV2Request(@Nullable ListContactsV2Param paramsJson) {
            super(
                    MainApplication.getInstance().getOASystemId(),
                    "com.zenvafen.pitcher.portal.api.PortalContactsService",
                    "listContactsV2",
                    DataManager.getDBUserInfo().getAccount(),
                    paramsJson
            );
        }

    }

    /**
     * 请求参数
     */
    public static class ListContactsV2Param {

        /**
         * The department to list; SelectLinkManDialog passes the user's own department id.
         */
        private String deptId;
        /**
         * SelectLinkManDialog starts at 0 and adds one for each full page it receives.
         */
        private int pageIndex;
        /**
         * SelectLinkManDialog passes 50, and a reply shorter than this tells it the last page has
         * arrived.
         */
        private int pageSize;

        public ListContactsV2Param(String deptId, int pageIndex, int pageSize) {
            this.deptId = deptId;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }
    }

    /**
     * 请求的返回数据response
     */
    public static class ListContactsV2Response extends YZResponse {

        /**
         * Stays null when the response carries no data list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One contact in a reply; only account and name have setters, so the other fields come
         * from parsed data.
         */
        public static class DataBean {

            private String account;
            private String name;
            private String mobilePhone;
            private String officePhone;
            private String deptName;

            public String getAccount() {
                return account;
            }

            /**
             * Account and name can be set so preselected contacts can be built without a
             * response.
             */
            public void setAccount(String account) {
                this.account = account;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public String getOfficePhone() {
                return officePhone;
            }

            /**
             * The select dialog shows this after the name, separated by two spaces.
             */
            public String getDeptName() {
                return deptName;
            }
        }
    }
}
