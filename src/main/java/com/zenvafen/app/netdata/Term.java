/*
 * Builds a terms call to the achievement service that Score also uses, and models its reply: a
 * current term id plus a list of terms, each an id and a name. TermRequest resolves its system id
 * through Setting's JwIdMap, keyed by MainApplication's OA system id.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.common.Setting;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class Term {
    public static class TermRequest extends RequestV3<TermParam> {
        public TermRequest(@Nullable TermParam paramsJson) {
            super(Setting.getInstance().getJwIdMap().get(MainApplication.getInstance().getOASystemId()), "com.zenvafen.common.dubbo.course.service.AchievementDubService", "terms", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

    public static class TermParam {
        /**
         * The only payload field, taken from DataManager when TermParam is created; the class
         * declares no constructor, so callers cannot supply another account.
         */
        private String account = DataManager.getDBUserInfo().getAccount();
    }

    public static class TermResponse extends YZResponse {
        private Data data;

        public Data getData() {
            return data;
        }

        public static class Data {
            /**
             * Kept apart from the list; to find the current entry, compare this value with each
             * Terms.getTermId.
             */
            private String currentTermId;
            private List<Terms> terms;


            public String getCurrentTermId() {
                return currentTermId;
            }

            public List<Terms> getTerms() {
                return terms;
            }

            public static class Terms {
                private String termId;
                private String termName;

                public String getTermId() {
                    return termId;
                }

                public String getTermName() {
                    return termName;
                }
            }

        }
    }
}
