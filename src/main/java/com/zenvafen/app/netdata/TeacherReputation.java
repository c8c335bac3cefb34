/*
 * Builds an evaluation call to the same schedule service the sign-in request uses, sending an
 * integer score and a schedule id along with the current account.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.common.Setting;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;

import org.jetbrains.annotations.Nullable;

public class TeacherReputation {
    public static class TeacherReputationRequest extends RequestV3<TeacherReputationParam> {
        public TeacherReputationRequest(@Nullable TeacherReputationParam paramsJson) {
            super(Setting.getInstance().getOASystemId(), "com.zenvafen.common.dubbo.schedule3.ScheduleService", "evaluation", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

    public static class TeacherReputationParam {
        /**
         * Captured from DataManager when the param is built; the constructor cannot override it.
         */
        private String account = DataManager.getDBUserInfo().getAccount();
        /**
         * Passed through unchanged; no range is enforced on the score here.
         */
        private int score;
        private String scheduleId;

        public TeacherReputationParam(int score, String scheduleId) {
            this.score = score;
            this.scheduleId = scheduleId;
        }
    }

}
