/*
 * Describes the checkLogin call to the portal user service and its answer. LoginParam carries the
 * account and password, and LoginRequest sends it with the system id taken from Setting.
 * LoginResponse.getData exposes the returned user record as Data.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.common.Setting;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import org.jetbrains.annotations.Nullable;

public class Login {

    public static class LoginParam {

        /**
         * Both fields are set only by the constructor and have no getters.
         */
        private String account;
        private String password;

        public LoginParam(String account, String password) {
            this.account = account;
            this.password = password;
        }
    }

    public static class LoginRequest extends RequestV3<LoginParam> {
        /**
         * The other requests here take the account from DataManager's stored user and the system
         * id from MainApplication. This one takes the account from the caller and the system id
         * from Setting, so it can be built while no user is stored.
         */
        public LoginRequest(@Nullable String account, @Nullable LoginParam paramsJson) {
            super(Setting.getInstance().getOASystemId(), "com.zenvafen.pitcher.portal.api.PortalUserInfoService", "checkLogin", account, paramsJson);
        }
    }

    public static class LoginResponse extends YZResponse {

        private Data data;

        public Data getData() {
            return data;
        }

        public static class Data {

            /**
             * roles arrives as a single String, and sex and userType arrive as ints. Nothing in
             * this class interprets their values.
             */
            private String roles;
            private String deptName;
            private String userCode;
            private int sex;
            private String deptId;
            private String userId;
            private String readerNumber;
            private int userType;
            private String realName;

            public int getSex() {
                return sex;
            }

            public String getRealName() {
                return realName;
            }

            public String getUserCode() {
                return userCode;
            }

            public String getUserId() {
                return userId;
            }

            public String getReaderNumber() {
                return readerNumber;
            }

            public int getUserType() {
                return userType;
            }

            public String getRoles() {
                return roles;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getDeptId() {
                return deptId;
            }
        }
    }

}
