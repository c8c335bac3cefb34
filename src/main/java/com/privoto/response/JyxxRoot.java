/*
 * Holds an errcode, two int counts and a list of Rows records. Overriding getErr_code makes the
 * inherited accessor return this class's own errcode field. Each Rows entry is Serializable and
 * mixes typed fields with many fields declared as Object, whose runtime type depends on whatever
 * fills them.
 */
package com.privoto.response;

import java.io.Serializable;
import java.util.List;

public class JyxxRoot extends Response {
    private int errcode;
    private int results;
    private int otherCount;
    private List<Rows> rows;

    /**
     * Callers reading the error code through the Response type get this class's errcode; if
     * errcode is never set it keeps the int default 0.
     */
    @Override
    public int getErr_code() {
        return errcode;
    }

    public int getResults() {
        return results;
    }

    public int getOtherCount() {
        return otherCount;
    }

    public List<Rows> getRows() {
        return rows;
    }

    public static class Rows implements Serializable {
        private String author;
        private String content;
        /**
         * createDate is returned as a raw long, unlike responses that format it into a string.
         */
        private long createDate;
        /**
         * Fields declared as Object carry no type contract here; callers must check or cast what
         * the getters return, and any of them may be null.
         */
        private Object fileList;
        private int hasFile;
        private int hit;
        private int id;
        private Object isDisplay;
        private String keyWords;
        private int noticeType;
        private Object publishType;
        private String publisher;
        private Object qd;
        private Object syncWebsites;
        private String title;
        private int topFlag;
        private Object typeId;
        private Object typeName;
        private Object userList;
        private Object webNav;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getKeyWords() {
            return keyWords;
        }

        public int getHit() {
            return hit;
        }

        public String getContent() {
            return content;
        }

        public Object getFileList() {
            return fileList;
        }

        public Object getUserList() {
            return userList;
        }

        public long getCreateDate() {
            return createDate;
        }

        public int getHasFile() {
            return hasFile;
        }

        public Object getTypeId() {
            return typeId;
        }

        public Object getTypeName() {
            return typeName;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public Object getIsDisplay() {
            return isDisplay;
        }

        public int getTopFlag() {
            return topFlag;
        }

        public Object getPublishType() {
            return publishType;
        }

        public Object getSyncWebsites() {
            return syncWebsites;
        }

        public Object getWebNav() {
            return webNav;
        }

        public Object getQd() {
            return qd;
        }
    }
}
