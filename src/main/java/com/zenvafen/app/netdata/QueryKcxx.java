/*
 * Builds a queryKcxx call to the syllabus service and describes its reply. QueryKcxxRequest passes
 * RequestV3 the OA system id, the service name, the method name, the current account and a
 * QueryKcxxParam of account and zhou. QueryKcxxResponse extends YZResponse and exposes a list of
 * Data entries, each a set of read-only strings.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class QueryKcxx {
    public static class QueryKcxxRequest extends RequestV3<QueryKcxxParam> {
        public QueryKcxxRequest(@Nullable QueryKcxxParam paramsJson) {
            super(MainApplication.getInstance().getOASystemId(), "com.zenvafen.pitcher.plugin.syllabus.api.SyllabusDubService", "queryKcxx", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

    /**
     * The payload's account is supplied by the caller, so it can differ from the DataManager
     * account the request itself sends.
     */
    public static class QueryKcxxParam {
        private String account;
        private String zhou;

        public QueryKcxxParam(String account, String zhou) {
            this.account = account;
            this.zhou = zhou;
        }
    }

    public static class QueryKcxxResponse extends YZResponse {
        /**
         * Has no setter; getData returns the stored reference itself, which is null until
         * something assigns it.
         */
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        /**
         * Every field is a String with a getter and no setter, so callers can read entries but not
         * change them.
         */
        public static class Data {
            private String kcName;
            private String kcxxId;
            private String jxbmc;
            private String jsids;
            private String teacherName;
            private String jsxxId;
            private String className;
            private String skjczb;
            private String skjcxq;
            private String skjc;

            public String getKcName() {
                return kcName;
            }

            public String getKcxxId() {
                return kcxxId;
            }

            public String getJxbmc() {
                return jxbmc;
            }

            public String getJsids() {
                return jsids;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getJsxxId() {
                return jsxxId;
            }

            public String getClassName() {
                return className;
            }

            public String getSkjczb() {
                return skjczb;
            }

            public String getSkjcxq() {
                return skjcxq;
            }

            public String getSkjc() {
                return skjc;
            }
        }
    }
}
