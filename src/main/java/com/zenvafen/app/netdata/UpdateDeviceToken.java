/*
 * Defines a request whose payload carries an app token, an account, a device id, an integer
 * platform, a device token and a scope. The request passes empty strings to RequestV3 as both
 * service name and method name.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;

import org.jetbrains.annotations.Nullable;

public class UpdateDeviceToken {
    public static class UpdateDeviceTokenRequest extends RequestV3<UpdateDeviceTokenParam> {
        public UpdateDeviceTokenRequest(@Nullable UpdateDeviceTokenParam paramsJson) {
            super(MainApplication.getInstance().getOASystemId(), "", "", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }


    public static class UpdateDeviceTokenParam {
        private String appToken;
        private String account;
        private String deviceId;
        private int platform;
        private String deviceToken;
        private String scope;

        /**
         * Every field comes straight from the caller, including account, so it need not match the
         * DataManager account given to the request.
         */
        public UpdateDeviceTokenParam(String appToken, String account, String deviceId, int platform, String deviceToken, String scope) {
            this.appToken = appToken;
            this.account = account;
            this.deviceId = deviceId;
            this.platform = platform;
            this.deviceToken = deviceToken;
            this.scope = scope;
        }

    }

}
