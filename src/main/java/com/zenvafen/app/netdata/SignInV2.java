/*
 * Builds a sign call to the schedule service, sending a schedule id, longitude and latitude, a
 * location text, a face image URL and the current user id.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.common.Setting;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;

import org.jetbrains.annotations.Nullable;

public class SignInV2 {

    public static class SignInV2Request extends RequestV3<SignInV2Param> {
        public SignInV2Request(@Nullable SignInV2Param paramsJson) {
            // The system id comes from Setting here, not from MainApplication as in most other
            // requests in this package.
            super(Setting.getInstance().getOASystemId(), "com.zenvafen.common.dubbo.schedule3.ScheduleService", "sign", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

    public static class SignInV2Param {
        /**
         * Holds DataManager's user id, not the account, captured when the param is created.
         */
        private String userId = DataManager.getDBUserInfo().getUserId();
        private String scheduleId;
        private double longitude;
        private double latitude;
        private String location;
        private String faceUrl;

        public SignInV2Param(String scheduleId, double longtitude, double latitude, String location, String faceUrl) {
            this.scheduleId = scheduleId;
            this.longitude = longtitude;
            this.latitude = latitude;
            this.location = location;
            this.faceUrl = faceUrl;
        }

    }

}
