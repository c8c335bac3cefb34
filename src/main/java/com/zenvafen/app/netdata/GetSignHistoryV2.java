/*
 * Builds the getSignInData remote call that pages through the signed-in account's sign records,
 * and models each record in the reply. The param fixes the page size at 20 and copies the account
 * from DataManager at construction, so the caller supplies only the page index.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.common.Setting;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class GetSignHistoryV2 {

    public static class GetSignHistoryV2Request extends RequestV3<GetSignHistoryV2Param>{

        /**
         * The first argument is read from Setting's OASystemId each time a request is constructed.
         */
        public GetSignHistoryV2Request(@Nullable GetSignHistoryV2Param paramsJson) {
            super(
                    Setting.getInstance().getOASystemId(),
                    "com.zenvafen.pitcher.plugin.stuattendance.dubx.api.StuAttendance",
                    "getSignInData",
                    DataManager.getDBUserInfo().getAccount(),
                    paramsJson
            );
        }

    }

    public static class GetSignHistoryV2Param {

        private String account = DataManager.getDBUserInfo().getAccount();
        /**
         * No constructor or setter changes pageSize, so a caller wanting larger pages would have
         * to edit this initializer.
         */
        private int pageSize = 20;
        private int pageIndex;

        /**
         * pageIndex is sent unchanged; nothing here checks for negative values.
         */
        public GetSignHistoryV2Param(int pageIndex) {
            this.pageIndex = pageIndex;
        }

    }

    public static class GetSignHistoryV2Response extends YZResponse {

        private List<Data> list;

        public List<Data> getList() {
            return list;
        }

        /**
         * Holds one sign record. signTime, start and end are longs, while course, location and
         * address are Strings.
         */
        public static class Data{
            private String course;
            private String courseId;
            private String location;
            private long signTime;
            private String address;
            private String account;
            private long start;
            private long end;

            public String getAccount() {
                return account;
            }

            public String getAddress() {
                return address;
            }

            public String getCourse() {
                return course;
            }

            public String getCourseId() {
                return courseId;
            }

            public long getEnd() {
                return end;
            }

            public String getLocation() {
                return location;
            }

            public long getSignTime() {
                return signTime;
            }

            public long getStart() {
                return start;
            }
        }

    }

}
