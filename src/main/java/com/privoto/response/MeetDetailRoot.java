/*
 * Holds a count and a list of Item records; each Item is Serializable and carries an int
 * meetingId, a long operDate and several string descriptions, all read-only.
 */
package com.privoto.response;

import java.io.Serializable;
import java.util.List;

public class MeetDetailRoot extends Response {

    /**
     * count is stored separately from items, so nothing here keeps it equal to items.size().
     */
    private int count;

    private List<Item> items;

    public int getCount() {
        return count;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized Items compatible while the field set is
         * unchanged.
         */
        private static final long serialVersionUID = -3789045155423848222L;
        private int id;
        private String deptName;
        private String content;
        private long operDate;
        private int meetingId;
        private String realName;
        private String coordinateDesc;
        private String finishDesc;

        public int getId() {
            return id;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getContent() {
            return content;
        }

        public long getOperDate() {
            return operDate;
        }

        public int getMeetingId() {
            return meetingId;
        }

        public String getRealName() {
            return realName;
        }

        public String getCoordinateDesc() {
            return coordinateDesc;
        }

        public String getFinishDesc() {
            return finishDesc;
        }
    }
}
