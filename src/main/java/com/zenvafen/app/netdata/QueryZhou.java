/*
 * Builds a queryZhou call to the syllabus service with an empty payload and reads its reply, an
 * int exposed by QueryZhouResponse.getData.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import org.jetbrains.annotations.Nullable;

public class QueryZhou {
    public static class QueryZhouRequest extends RequestV3<QueryZhouParam> {
        public QueryZhouRequest(@Nullable QueryZhouParam paramsJson) {
            super(MainApplication.getInstance().getOASystemId(), "com.zenvafen.pitcher.plugin.syllabus.api.SyllabusDubService", "queryZhou", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

    /**
     * Has no fields, so the request carries an empty payload object.
     */
    public static class QueryZhouParam {
    }

    public static class QueryZhouResponse extends YZResponse {
        /**
         * An int field defaults to 0, so getData returns 0 when nothing sets it.
         */
        private int data;

        public int getData() {
            return data;
        }
    }
}
