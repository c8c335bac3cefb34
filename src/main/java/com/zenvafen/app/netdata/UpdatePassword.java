/*
 * Builds a forgetPassUpdatePassword call to the forgotten-password service, sending a password and
 * a number as a two-string payload.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;

import org.jetbrains.annotations.Nullable;

public class UpdatePassword {

    public static class UpdateDeviceTokenRequest extends RequestV3<UpdatePasswordParam> {
        public UpdateDeviceTokenRequest(@Nullable UpdatePasswordParam paramsJson) {
            // Sends the DataManager account alongside the payload, which itself carries no
            // account.
            super(MainApplication.getInstance().getOASystemId(), "com.zenvafen.pitcher.plugin.forgetpass.dub.api.ForgetPassDubService", "forgetPassUpdatePassword", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }


    public static class UpdatePasswordParam {
        private String password;
        private String number;

        /**
         * Both values are stored as given; nothing here checks or transforms the password.
         */
        public UpdatePasswordParam(String password, String number) {
            this.password = password;
            this.number = number;
        }

    }
}
