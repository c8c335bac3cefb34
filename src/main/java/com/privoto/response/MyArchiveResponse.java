/*
 * Holds a count string and a list of Archives records, each describing one process instance with
 * deployment, form, user, state and end-activity fields. getBeginTime and getEndTime are the only
 * derived getters: both format a millisecond long through TimeFormatUtil.yMdHms, and the other
 * getters return fields as stored.
 */
package com.privoto.response;

import com.privoto.util.TimeFormatUtil;

import java.util.Date;
import java.util.List;

/**
 * 归档
 */
public class MyArchiveResponse extends Response {
    /**
     * A String not derived from archives.size(); parse it before numeric use.
     */
    private String count;
    private List<Archives> archives;

    public String getCount() {
        return count;
    }

    public List<Archives> getArchives() {
        return archives;
    }

    /**
     * Non-static inner class, so each Archives is tied to an enclosing MyArchiveResponse instance;
     * no setters exist.
     */
    public class Archives {
        private String deployId;
        private String formId;
        private String userName;
        private String displayName;
        private String processInstanceId;
        private String processInstanceName;
        private long beginTime;
        private long endTime;
        private String state;
        private String jpdlId;
        private String executeContent;
        private String jpdlName;
        private String endActivity;
        private String transactor;
        private String activityName;

        public String getProcessInstanceId() {
            return processInstanceId;
        }

        public String getBeginTime() {
            return TimeFormatUtil.yMdHms.format(new Date(beginTime));
        }

        /**
         * An endTime left at 0 formats as the epoch instant rather than an empty string, so a
         * missing end time looks like a real time at the epoch.
         */
        public String getEndTime(){
            return TimeFormatUtil.yMdHms.format(new Date(endTime));
        }

        public String getEndActivity() {
            return endActivity;
        }

        public String getUserName() {
            return userName;
        }

        public String getFormId() {
            return formId;
        }

        public String getJpdlName() {
            return jpdlName;
        }

        public String getState() {
            return state;
        }

        public String getProcessInstanceName() {
            return processInstanceName;
        }

        public String getDeployId() {
            return deployId;
        }

        public String getTransactor() {
            return transactor;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getExecuteContent() {
            return executeContent;
        }

        public String getJpdlId() {
            return jpdlId;
        }
    }
}
