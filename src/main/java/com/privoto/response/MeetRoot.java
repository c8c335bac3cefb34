/*
 * Holds a count and a list of Meet records; unlike most responses here, both top-level fields have
 * setters, so callers can build or replace the list locally. Each Meet is Serializable; its name,
 * description and meetingDate can be edited, while id, operDate and realName have only getters.
 */
package com.privoto.response;

import java.io.Serializable;
import java.util.List;

/**
 * 例会实体类
 */
public class MeetRoot extends Response {
    /**
     * Independent of meets.size(); setCount and setMeets do not update each other.
     */
    private int count;
    private List<Meet> meets;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setMeets(List<Meet> meets) {
        this.meets = meets;
    }

    public List<Meet> getMeets() {
        return meets;
    }

    public static class Meet implements Serializable {
        private static final long serialVersionUID = -5303128047277465825L;
        private int id;
        private long operDate;
        private String meetingName;
        private String meetingDesc;
        private String realName;
        /**
         * Returned as a raw long; setMeetingDate stores whatever long it is given without checks.
         */
        private long meetingDate;

        public void setMeetingDate(long meetingDate) {
            this.meetingDate = meetingDate;
        }

        public void setMeetingDesc(String meetingDesc) {
            this.meetingDesc = meetingDesc;
        }

        public void setMeetingName(String meetingName) {
            this.meetingName = meetingName;
        }

        public int getId() {
            return id;
        }

        public long getOperDate() {
            return operDate;
        }

        public String getMeetingName() {
            return meetingName;
        }

        public String getMeetingDesc() {
            return meetingDesc;
        }

        public String getRealName() {
            return realName;
        }

        public long getMeetingDate() {
            return meetingDate;
        }
    }
}
