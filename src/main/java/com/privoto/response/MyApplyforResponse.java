/*
 * Holds a count kept as a String and a list of Processes records, each carrying process, execution
 * and task identifiers, names, a state and a begin time. getBeginTime is the only getter that
 * derives its value, formatting a millisecond long through TimeFormatUtil.yMdHms; the rest return
 * fields as stored.
 */
package com.privoto.response;

import com.privoto.util.TimeFormatUtil;

import java.util.Date;
import java.util.List;

/**
 * 我申请的
 */
public class MyApplyforResponse extends Response {
    /**
     * count is a String, so numeric use needs parsing, and it is not derived from
     * processes.size().
     */
    private String count;
    private List<Processes> processes;

    public String getCount() {
        return count;
    }

    public List<Processes> getProcesses() {
        return processes;
    }

    /**
     * Non-static inner class, so instances are bound to an enclosing MyApplyforResponse; there are
     * no setters.
     */
    public class Processes {
        private String entrustUser;
        private String entrustTaskId;
        private String receiveTime;
        private String processInstanceId;
        private String processInstanceName;
        private String activityName;
        private String state;
        private String sponsorId;
        private String id;
        /**
         * type is the only int field and beginTime the only long; everything else, receiveTime
         * included, is kept as a string.
         */
        private int type;
        private String executionId;
        private String reason;
        /**
         * The plural-named fields are separate strings from their singular counterparts and are
         * returned as stored, with no splitting or joining.
         */
        private String processInstanceIds;
        private String executionIds;
        private String processInstanceNames;
        private String taskId;
        private long beginTime;
        private String jpdlId;

        public String getId() {
            return id;
        }

        public String getProcessInstanceId() {
            return processInstanceId;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getState() {
            return state;
        }

        public String getProcessInstanceName() {
            return processInstanceName;
        }

        public int getType() {
            return type;
        }

        public String getExecutionId() {
            return executionId;
        }

        public String getReason() {
            return reason;
        }

        /**
         * A beginTime left at 0 formats as the epoch instant, since new Date reads the long as
         * milliseconds.
         */
        public String getBeginTime() {
            return TimeFormatUtil.yMdHms.format(new Date(beginTime));
        }

        public String getProcessInstanceIds() {
            return processInstanceIds;
        }

        public String getExecutionIds() {
            return executionIds;
        }

        public String getProcessInstanceNames() {
            return processInstanceNames;
        }

        public String getEntrustUser() {
            return entrustUser;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getEntrustTaskId() {
            return entrustTaskId;
        }

        public String getSponsorId() {
            return sponsorId;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public String getJpdlId() {
            return jpdlId;
        }
    }
}
