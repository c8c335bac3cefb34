/*
 * Describes the updatePassword call to the portal user service. ModifyPasswordParam serves two
 * paths. It is wrapped by ModifyPasswordRequest, and through FetchDataParamV3 it also names the
 * same service and method itself and returns itself as the parameters. ModifyPasswordData is an
 * empty answer type.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.app.network.data.FetchDataParamV3;
import com.zenvafen.lib.data.manager.DataManager;

import org.jetbrains.annotations.Nullable;

public class ModifyPassword {

    /**
     * 数据请求层
     */
    public static class ModifyPasswordRequest extends RequestV3<ModifyPasswordParam> {
        public ModifyPasswordRequest(@Nullable ModifyPasswordParam paramsJson) {
            super(MainApplication.getInstance().getOASystemId(), "com.zenvafen.pitcher.portal.api.PortalUserInfoService", "updatePassword", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

    /**
     * 请求参数; also the other version's call (NetWorkManager2.fetchApiV3), with the setters.
     */
    public static class ModifyPasswordParam implements FetchDataParamV3 {

        private String oldPassword;
        private String password;
        private String account;

        /**
         * All three fields stay null until the setters are called.
         */
        public ModifyPasswordParam() {
        }

        /**
         * Fills account from DataManager's stored user, so the caller passes only the old and new
         * passwords.
         */
        public ModifyPasswordParam(String oldPassword, String password) {
            this.oldPassword = oldPassword;
            this.password = password;
            this.account = DataManager.getDBUserInfo().getAccount();
        }

        public void setOldPassword(String oldPassword) {
            this.oldPassword = oldPassword;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        @Override
        public String interName() {
            return "com.zenvafen.pitcher.portal.api.PortalUserInfoService";
        }

        @Override
        public String methodName() {
            return "updatePassword";
        }

        @Override
        public Object params() {
            return this;
        }
    }

    /**
     * The data of the answer: updatePassword answers none, only err_code and err_msg.
     */
    public static class ModifyPasswordData {
    }

}
