/*
 * Holds a list of Note records, each Serializable and carrying string ids and text, an allDay int
 * and long start, end and createDate values. getContent is the only getter that derives its
 * result: it returns "无" when content is null or empty.
 */
package com.privoto.response;

import java.io.Serializable;
import java.util.List;

/**
 * 日记实体类
 */
public class NotesRoot extends Response {
    private List<Note> notes;

    public List<Note> getNotes() {
        return notes;
    }

    public static class Note implements Serializable {

        private static final long serialVersionUID = -3936680644568518016L;
        private String id;
        private String title;
        private String content;
        private String noteType;
        private int allDay;
        private long start;
        private String userId;
        private long end;
        private long createDate;

        public String getContent() {
            // Whitespace-only content such as " " is not empty and is returned unchanged; a stored
            // "无" cannot be told apart from the substitute.
            return content != null && !"".equals(content) ? content : "无";
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getNoteType() {
            return noteType;
        }

        public int getAllDay() {
            return allDay;
        }

        public long getStart() {
            return start;
        }

        public String getUserId() {
            return userId;
        }

        public long getEnd() {
            return end;
        }

        public long getCreateDate() {
            return createDate;
        }
    }
}
