/*
 * Defines a request and a payload of app token, account, start time and size. The request passes
 * empty strings to RequestV3 as both service name and method name.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;

import org.jetbrains.annotations.Nullable;

public class PushMsgHistory {

    public static class PersonalUpdateNoteRequest extends RequestV3<PushMsgHistoryParam> {
        public PersonalUpdateNoteRequest(@Nullable PushMsgHistoryParam paramsJson) {
            super(MainApplication.getInstance().getOASystemId(), "", "", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }


    /**
     * This is an inner, non-static class, so it can only be created through an enclosing
     * PushMsgHistory instance.
     */
    public class PushMsgHistoryParam {
        private String appToken;
        private String account;
        private long startTime;
        /**
         * Starts at 1, and no constructor argument changes it.
         */
        private int size = 1;

        public PushMsgHistoryParam(String appToken, String account, long startTime) {
            this.appToken = appToken;
            this.account = account;
            this.startTime = startTime;
        }

    }

}
