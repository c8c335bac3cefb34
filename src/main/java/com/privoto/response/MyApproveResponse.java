/*
 * Holds a count string and a list of Tasks, each with process, node, deployment and transactor
 * fields plus an optional list of BlobList records. Most getters return fields unchanged;
 * getArriveTime formats a millisecond long through TimeFormatUtil.yMdHms, and getControlType maps
 * a code string to a Chinese label. BlobList is declared beside Tasks and holds string-only
 * records with their own processInstanceId and taskId.
 */
package com.privoto.response;

import com.privoto.util.TimeFormatUtil;

import java.util.Date;
import java.util.List;

/**
 * 待办实体类
 */
public class MyApproveResponse extends Response {

    /**
     * count is a String independent of tasks.size(); parse it before numeric use.
     */
    private String count;

    private List<Tasks> tasks;

    public String getCount() {
        return count;
    }

    public List<Tasks> getTasks() {
        return tasks;
    }

    public static class Tasks {
        private String userName;
        private String activityName;
        private String receiveTime;
        /**
         * createDate and receiveTime are strings returned as stored, while arriveTime is a long
         * that getArriveTime formats, so the three time values reach callers in different forms.
         */
        private String createDate;
        private String processDefinitionName;
        private String processInstanceName;
        private String processInstanceId;
        private String executionId;
        /**
         * type is the only int in Tasks; isRead and saveFlag are strings, so flag checks compare
         * text.
         */
        private int type;
        private String sponsorId;
        private String nodeId;
        private String nodeType;
        private String deployId;
        private String parentInstanceId;
        private String parentTaskId;
        private String entrustFilterRule;
        private String remindAffairId;
        private String jpdlId;
        private String isRead;
        /**
         * A millisecond epoch value; left at 0, getArriveTime formats the epoch instant.
         */
        private long arriveTime;
        private String saveFlag;
        private String taskId;
        /**
         * transactor, transactorId and transactorName are three separate strings; none is derived
         * from another.
         */
        private String transactor;
        private String transactorId;
        private String transactorName;
        private String controlType;
        private String controlId;
        private String entrustName;

        /**
         * Stays null if never filled; getBlobList returns the same list object with no copy.
         */
        private List<BlobList> blobList;

        public String getTaskId() {
            return taskId;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getUserName() {
            return userName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getProcessDefinitionName() {
            return processDefinitionName;
        }

        public String getProcessInstanceName() {
            return processInstanceName;
        }

        public String getProcessInstanceId() {
            return processInstanceId;
        }

        public String getExecutionId() {
            return executionId;
        }

        public int getType() {
            return type;
        }

        public String getSponsorId() {
            return sponsorId;
        }

        public String getNodeId() {
            return nodeId;
        }

        public String getNodeType() {
            return nodeType;
        }

        public String getDeployId() {
            return deployId;
        }

        public String getParentInstanceId() {
            return parentInstanceId;
        }

        public String getParentTaskId() {
            return parentTaskId;
        }

        public String getEntrustFilterRule() {
            return entrustFilterRule;
        }

        public String getSaveFlag() {
            return saveFlag;
        }

        public String getRemindAffairId() {
            return remindAffairId;
        }

        public String getIsRead() {
            return isRead;
        }

        public String getArriveTime() {
            return TimeFormatUtil.yMdHms.format(new Date(arriveTime));
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public String getControlType() {
            // Maps the code by exact string match: "0" gives 发起流程, "1" gives 查看, "2" gives 监控 and
            // "3" gives 管理; anything else, including null, " 1" or "01", gives "unknown". This is
            // the only getter for controlType, so callers compare against the labels, not the raw
            // codes.
            return "0".equals(controlType) ? "发起流程" : "1".equals(controlType) ? "查看" : "2".equals(controlType) ? "监控" : "3".equals(controlType) ? "管理" : "unknown";
        }

        public String getControlId() {
            return controlId;
        }

        public String getTransactorId() {
            return transactorId;
        }

        public String getTransactor() {
            return transactor;
        }

        public String getTransactorName() {
            return transactorName;
        }

        public String getEntrustName() {
            return entrustName;
        }

        public List<BlobList> getBlobList() {
            return blobList;
        }

        public String getJpdlId() {
            return jpdlId;
        }
    }

    /**
     * Declared at the outer level rather than inside Tasks, so it is referenced as
     * MyApproveResponse.BlobList; every field is a String.
     */
    public static class BlobList {
        private String id;
        private String blobName;
        /**
         * The content is held as a String and returned unchanged; no decoding happens here.
         */
        private String blob;
        private String processInstanceId;
        private String taskId;
        private String formId;
        private String remark;
        /**
         * Kept as a String, so it must be parsed before arithmetic, and it is not computed from
         * blob.
         */
        private String blobLength;
        private String createUser;
        private String lastUser;
        private String createDate;
        private String lastDate;
        private String userId;

        public String getId() {
            return id;
        }

        public String getBlobName() {
            return blobName;
        }

        public String getBlob() {
            return blob;
        }

        public String getProcessInstanceId() {
            return processInstanceId;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getFormId() {
            return formId;
        }

        public String getRemark() {
            return remark;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getLastUser() {
            return lastUser;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getLastDate() {
            return lastDate;
        }

        public String getUserId() {
            return userId;
        }

        public String getBlobLength() {
            return blobLength;
        }
    }
}
