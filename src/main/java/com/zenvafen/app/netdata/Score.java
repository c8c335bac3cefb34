/*
 * Builds an achievementByTerm call and models its reply: a term name plus a list of per-course
 * achievements, each holding a course name, credit and score as strings. ScoreRequest passes
 * RequestV3 a system id resolved through Setting's JwIdMap, the service name, the method name, the
 * current account and a ScoreParam of term id and account.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.common.Setting;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class Score {
    public static class ScoreRequest extends RequestV3<ScoreParam> {
        public ScoreRequest(@Nullable ScoreParam paramsJson) {
            // The system id is the value getJwIdMap holds for MainApplication's OA system id, not
            // that id itself; Term uses the same lookup and the same service.
            super(Setting.getInstance().getJwIdMap().get(MainApplication.getInstance().getOASystemId()), "com.zenvafen.common.dubbo.course.service.AchievementDubService", "achievementByTerm", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

    public static class ScoreParam {
        private String termId;
        /**
         * Field initializers run before the constructor body, so the account is taken from
         * DataManager when the param is created.
         */
        private String account = DataManager.getDBUserInfo().getAccount();

        public ScoreParam(String termId) {
            this.termId = termId;
        }
    }

    public static class ScoreResponse extends YZResponse {
        private Data data;

        public Data getData() {
            return data;
        }

        public static class Data {
            private String termName;
            private List<Achievements> achievements;

            public String getTermName() {
                return termName;
            }

            public List<Achievements> getAchievements() {
                return achievements;
            }


            public static class Achievements {
                /**
                 * Credit and score arrive as strings, so any arithmetic on them needs parsing
                 * first.
                 */
                private String coureseName;
                private String credit;
                private String score;

                public String getCoureseName() {
                    return coureseName;
                }

                public String getCredit() {
                    return credit;
                }

                public String getScore() {
                    return score;
                }

            }
        }
    }
}
