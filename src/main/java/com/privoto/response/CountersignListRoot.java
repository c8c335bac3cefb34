/*
 * Models a countersign-list response: a total count as a string plus a list of Countersigns
 * records. Each Countersigns is the top of a two-level thread and holds process, task and node
 * ids, content, sender and receiver ids and names, a creation time, a parentId and a sonList of
 * SonList children. SonList repeats the same fields, but its own sonList holds plain strings
 * rather than further records, so the nesting stops after one level. Both record types implement
 * Serializable, so an entry and its children can be passed as one serialized object.
 */
package com.privoto.response;

import java.io.Serializable;
import java.util.List;

/**
 * 表述：会签列表
 */
public class CountersignListRoot extends Response {
    /**
     * Held as a string, so callers must parse it, and its value is kept apart from the size of
     * countersigns.
     */
    private String count;
    private List<Countersigns> countersigns;

    /**
     * 获取总数量
     */
    public String getCount() {
        return count;
    }

    public List<Countersigns> getCountersigns() {
        return countersigns;
    }

    public static class Countersigns implements Serializable{
        /**
         * A fixed version id keeps stored Countersigns readable as long as its fields stay
         * compatible.
         */
        private static final long serialVersionUID = 1417151971077525527L;
        private String id;
        private String processInstanceId;
        private String taskId;
        private String nodeId;
        private String content;
        private String userId;
        private long createDate;
        private String parentId;
        private String toUserId;
        private String deptName;
        private String userName;
        private String toUserName;
        /**
         * Children of this entry; each child is a SonList, not another Countersigns.
         */
        private List<SonList> sonList;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getContent() {
            return content;
        }

        public String getProcessInstanceId() {
            return processInstanceId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getParentId() {
            return parentId;
        }

        public String getToUserId() {
            return toUserId;
        }

        public String getUserName() {
            return userName;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getToUserName() {
            return toUserName;
        }

        public String getNodeId() {
            return nodeId;
        }

        public String getTaskId() {
            return taskId;
        }

        public List<SonList> getSonList() {
            return sonList;
        }
    }

    /**
     * Declares no serialVersionUID, so Java derives one from the class shape and any field change
     * alters it.
     */
    public static class SonList implements Serializable {
        private String id;
        private String processInstanceId;
        private String taskId;
        private String nodeId;
        private String content;
        private String userId;
        private long createDate;
        private String parentId;
        private String toUserId;
        private String deptName;
        private String userName;
        private String toUserName;
        /**
         * Only strings at this depth, so entries here carry no further record data.
         */
        private List<String> sonList;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getContent() {
            return content;
        }

        public String getProcessInstanceId() {
            return processInstanceId;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getParentId() {
            return parentId;
        }

        public String getToUserId() {
            return toUserId;
        }

        public String getUserName() {
            return userName;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getToUserName() {
            return toUserName;
        }

        public String getNodeId() {
            return nodeId;
        }

        public String getTaskId() {
            return taskId;
        }

        public List<String> getSonList() {
            return sonList;
        }
    }
}
