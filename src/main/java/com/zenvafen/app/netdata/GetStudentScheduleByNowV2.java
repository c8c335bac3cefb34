/*
 * Builds schedule requests for a student or a teacher, and models the nested reply. Both request
 * classes share one param type and differ only in the remote method, studentSchedule or
 * teacherSchedule. The param takes an account from the caller and sets zhou itself. The reply
 * holds zhou, maxZhou and a list of weeks; each week holds days, and each day holds course entries
 * with their teachers.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.common.Setting;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class GetStudentScheduleByNowV2 {

    public static class GetStudentScheduleByNowV2Request extends RequestV3<GetStudentScheduleByNowV2Param> {

        public GetStudentScheduleByNowV2Request(@Nullable GetStudentScheduleByNowV2Param paramsJson) {
            // The first argument is Setting's OASystemId. The account passed here is the signed-in
            // user's, which may differ from the account inside the param.
            super(
                    Setting.getInstance().getOASystemId(),
                    "com.zenvafen.common.dubbo.schedule3.ScheduleService",
                    "studentSchedule",
                    DataManager.getDBUserInfo().getAccount(),
                    paramsJson
            );
        }

    }

    /**
     * Uses the same interface and param as the student request; only the method name
     * teacherSchedule differs, so any change to the param affects both.
     */
    public static class GetTeacherScheduleByNowV2Request extends RequestV3<GetStudentScheduleByNowV2Param> {

        public GetTeacherScheduleByNowV2Request(@Nullable GetStudentScheduleByNowV2Param paramsJson) {
            super(
                    Setting.getInstance().getOASystemId(),
                    "com.zenvafen.common.dubbo.schedule3.ScheduleService",
                    "teacherSchedule",
                    DataManager.getDBUserInfo().getAccount(),
                    paramsJson
            );
        }

    }

    public static class GetStudentScheduleByNowV2Param {
        /**
         * Unlike most params here, account is not read from DataManager, so it can name a user
         * other than the signed-in one.
         */
        private String account;
        //-1表示当前周
        private int zhou;

        public GetStudentScheduleByNowV2Param(String account) {
            this.account = account;
            // zhou is set only here and has no setter, so every request built from this class
            // sends -1.
            zhou = -1;
        }

    }

    public static class GetStudentScheduleByNowV2Response extends YZResponse {
        /**
         * data : {"maxZhou":"20","scheduleWeek":[],"zhou":"10"}
         */

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        /**
         * zhou and maxZhou are Strings, so any numeric use, such as stepping through weeks, needs
         * parsing first.
         */
        public static class DataBean {
            /**
             * maxZhou : 20
             * scheduleWeek : []
             * zhou : 10
             */

            private String maxZhou;
            private String zhou;
            /**
             * Weeks stay in the order the reply gives them; nothing here sorts them.
             */
            private List<ScheduleWeekBean> scheduleWeek;

            public String getZhou() {
                return zhou;
            }

            public String getMaxZhou() {
                return maxZhou;
            }

            public List<ScheduleWeekBean> getScheduleWeek() {
                return scheduleWeek;
            }

            /**
             * week is a String. scheduleDay lists the entries under that week and is empty when
             * nothing is scheduled, as in the sample.
             */
            public static class ScheduleWeekBean {
                /**
                 * week : 8
                 * scheduleDay : []
                 */

                private String week;
                private List<ScheduleDayBean> scheduleDay;

                public String getWeek() {
                    return week;
                }

                public List<ScheduleDayBean> getScheduleDay() {
                    return scheduleDay;
                }

                /**
                 * Holds one scheduled entry. It is Serializable, and so is TeachersBean, because
                 * Java serialization of this bean also writes each teacher in its teachers list.
                 */
                public static class ScheduleDayBean implements Serializable{

                    /**
                     * classAddress :
                     * classroomId :
                     * courseEndTIme : 1530929400000
                     * courseId : dbcd67c77b643321
                     * courseName : 毛泽东思想和中国特色社会主义理论体系概论2
                     * courseStartTime : 1530924000000
                     * scheduleId : 3bb0dc4bde108c94
                     * teachingEvaluationScore : 0
                     */

                    private String scheduleId;
                    private String courseId;
                    private String courseName;
                    private String classroomId;
                    private String classAddress;
                    private String section;
                    /**
                     * The start and end times are Strings that hold numeric values in the sample,
                     * so they must be parsed to long before any comparison or arithmetic.
                     */
                    private String courseStartTime;
                    /**
                     * The field name matches the key spelled the same way in the sample above.
                     */
                    private String courseEndTIme;
                    /**
                     * signStatus and teachingEvaluationScore are Strings too, even where the
                     * sample shows a number.
                     */
                    private String signStatus;
                    private String teachingEvaluationScore;
                    private List<TeachersBean> teachers;

                    public String getScheduleId() {
                        return scheduleId;
                    }

                    /**
                     * There are setters for most fields, so code can change every field here
                     * except section and teachers.
                     */
                    public void setScheduleId(String scheduleId) {
                        this.scheduleId = scheduleId;
                    }

                    public String getCourseId() {
                        return courseId;
                    }

                    public void setCourseId(String courseId) {
                        this.courseId = courseId;
                    }

                    public String getCourseName() {
                        return courseName;
                    }

                    public void setCourseName(String courseName) {
                        this.courseName = courseName;
                    }

                    public String getClassroomId() {
                        return classroomId;
                    }

                    public void setClassroomId(String classroomId) {
                        this.classroomId = classroomId;
                    }

                    public String getClassAddress() {
                        return classAddress;
                    }

                    public String getSection() {
                        return section;
                    }

                    public String getCourseStartTime() {
                        return courseStartTime;
                    }

                    public void setCourseStartTime(String courseStartTime) {
                        this.courseStartTime = courseStartTime;
                    }

                    public void setClassAddress(String classAddress) {
                        this.classAddress = classAddress;
                    }

                    public void setCourseEndTIme(String courseEndTIme) {
                        this.courseEndTIme = courseEndTIme;
                    }

                    public String getCourseEndTIme() {
                        return courseEndTIme;
                    }

                    public String getSignStatus() {
                        return signStatus;
                    }

                    /**
                     * Lets a caller update signStatus on the held bean; this code does not send
                     * the change anywhere.
                     */
                    public void setSignStatus(String signStatus) {
                        this.signStatus = signStatus;
                    }

                    public void setTeachingEvaluationScore(String teachingEvaluationScore) {
                        this.teachingEvaluationScore = teachingEvaluationScore;
                    }

                    public String getTeachingEvaluationScore() {
                        return teachingEvaluationScore;
                    }

                    /**
                     * Returns the held list itself, so changes made through it alter this bean.
                     */
                    public List<TeachersBean> getTeachers() {
                        return teachers;
                    }

                    /**
                     * Holds one teacher of an entry; all three values are Strings with getters
                     * only.
                     */
                    public static class TeachersBean implements Serializable{

                        private String teacherAccount;
                        private String teacherName;
                        private String teacherId;

                        public String getTeacherAccount() {
                            return teacherAccount;
                        }

                        public String getTeacherId() {
                            return teacherId;
                        }

                        public String getTeacherName() {
                            return teacherName;
                        }
                    }
                }
            }
        }
    }
}
