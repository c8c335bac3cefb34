/*
 * Builds the listExaminationRoom remote call for the signed-in account, paged by a page and size
 * the caller gives, and models each entry of the reply. The request's first argument is looked up
 * in Setting's JwIdMap, using MainApplication's OASystemId as the key. Reply entries carry the
 * course, room, teachers, times as longs and several int fields.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.common.Setting;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class Kaochang {

    public static class KaochangRequest extends RequestV3<KaochangParam>{

        public KaochangRequest(@Nullable KaochangParam paramsJson) {
            super(
                    (String) Setting.getInstance().getJwIdMap().get(MainApplication.getInstance().getOASystemId()),
                    "com.zenvafen.common.dubbo.course.service.ExaminationRoomDubService",
                    "listExaminationRoom",
                    DataManager.getDBUserInfo().getAccount(),
                    paramsJson
            );
        }

    }

    public static class KaochangParam {
        /**
         * Copied from DataManager when the param is built.
         */
        private String account = DataManager.getDBUserInfo().getAccount();
        private int page;
        private int size;

        /**
         * page and size are sent as given; nothing here checks them for zero or negative values.
         */
        public KaochangParam(int page, int size) {
            this.page = page;
            this.size = size;
        }
    }

    public static class KaochangResponse extends YZResponse{

        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public static class Data {

            private String courseName;
            private List<String> teachers;
            private String examinationRoom;
            private long startTime;
            private long endTime;
            /**
             * zhou, week, section and studentCount are ints, unlike the String values in the reply
             * of GetStudentScheduleByNowV2.
             */
            private int zhou;
            private int week;
            private int section;
            private int studentCount;

            public String getCourseName() {
                return courseName;
            }

            public String getExaminationRoom() {
                return examinationRoom;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getZhou() {
                return zhou;
            }

            public int getWeek() {
                return week;
            }

            public int getSection() {
                return section;
            }

            public int getStudentCount() {
                return studentCount;
            }

            public List<String> getTeachers() {
                return teachers;
            }
        }
    }

}
