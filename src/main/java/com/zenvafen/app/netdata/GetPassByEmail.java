/*
 * Builds the forgetPassByEmail remote call, which carries only an email address chosen by the
 * caller. The request's first argument is MainApplication's OASystemId, and it still passes the
 * stored user's account alongside the email.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;

import org.jetbrains.annotations.Nullable;

public class GetPassByEmail {

    public static class GetPassByEmailRequest extends RequestV3<GetPassByEmailParam>{

        public GetPassByEmailRequest(@Nullable GetPassByEmailParam paramsJson) {
            super(
                    MainApplication.getInstance().getOASystemId(),
                    "com.zenvafen.pitcher.plugin.forgetpass.dub.api.ForgetPassDubService",
                    "forgetPassByEmail",
                    DataManager.getDBUserInfo().getAccount(),
                    paramsJson
            );
        }

    }

    public static class GetPassByEmailParam{

        private String email;

        /**
         * The email is sent exactly as given; nothing here checks it for null or format.
         */
        public GetPassByEmailParam(String email) {
            this.email = email;
        }

    }

}
