/*
 * Builds a logout request for an IM session. LogoutIMParam bundles the app token, device id and
 * account, and LogoutIMRequest wraps it with the system id and the stored user's account.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;

import org.jetbrains.annotations.Nullable;

public class LogoutIM {

    public static class LogoutIMParam {

        private String appToken;
        private String deviceId;
        private String account;


        /**
         * The only constructor requires all three values. There are no getters or setters, so they
         * cannot be changed afterwards.
         */
        public LogoutIMParam(String appToken, String deviceId, String account) {
            this.appToken = appToken;
            this.deviceId = deviceId;
            this.account = account;
        }
    }

    public static class LogoutIMRequest extends RequestV3<LogoutIMParam> {
        public LogoutIMRequest(@Nullable LogoutIMParam paramsJson) {
            super(MainApplication.getInstance().getOASystemId(), "", "", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

}
