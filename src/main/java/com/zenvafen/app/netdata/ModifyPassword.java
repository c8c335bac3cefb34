package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.lornedex.netdata.RequestV3;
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
     * 请求参数
     */
    public static class ModifyPasswordParam {

        private String oldPassword;
        private String password;
        private String account;

        /**
         * Leaves all three fields null.
         */
        public ModifyPasswordParam() {
        }

        /**
         * The account is filled from DataManager's stored user at construction, so one must be
         * present by then; the caller passes only the two passwords.
         */
        public ModifyPasswordParam(String oldPassword, String password) {
            this.oldPassword = oldPassword;
            this.password = password;
            this.account = DataManager.getDBUserInfo().getAccount();
        }
    }

}
