/*
 * Wraps a single NoticeDetail, reached through getNotice, holding title, content, author,
 * counters, a user list and a list of FileItem attachments. getCreateDate formats the millisecond
 * createDate through TimeFormatUtil.yMdHm, not the yMdHms formatter used by other responses; the
 * other getters return fields unchanged. FileItem is declared beside NoticeDetail and uses int and
 * String fields only.
 */
package com.privoto.response;

import com.privoto.util.TimeFormatUtil;

import java.util.Date;
import java.util.List;

public class NoticeDetailRoot extends Response {
    private NoticeDetail notice;

    public NoticeDetail getNotice() {
        return notice;
    }

    public static class NoticeDetail {
        /**
         * Typed Object, so callers must check its runtime type before use; it is null if never
         * set.
         */
        private Object id;
        private String title;
        private String content;
        private String author;
        private int hit;
        private String keyWords;
        private int noticeType;
        private long createDate;
        private int hasFile;
        /**
         * userList and fileList stay null if never filled; their getters return the same list
         * objects with no copy.
         */
        private List<String> userList;
        private List<FileItem> fileList;

        public List<FileItem> getFileList() {
            return fileList;
        }

        public List<String> getUserList() {
            return userList;
        }

        public Object getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getAuthor() {
            return author;
        }

        public String getTitle() {
            return title;
        }

        public int getHit() {
            return hit;
        }

        public String getKeyWords() {
            return keyWords;
        }

        public int getHasFile() {
            return hasFile;
        }

        public String getCreateDate() {
            return TimeFormatUtil.yMdHm.format(new Date(createDate));
        }

        public int getNoticeType() {
            return noticeType;
        }
    }

    public static class FileItem {
        private int fileID;
        private String filePath;
        private String fileName;
        private int downloads;
        private int noticeId;
        /**
         * fileSize is an int, so values above 2147483647 do not fit.
         */
        private int fileSize;
        private int onCloud;

        public int getFileSize() {
            return fileSize;
        }

        public int getNoticeId() {
            return noticeId;
        }

        public int getFileID() {
            return fileID;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getFileName() {
            return fileName;
        }

        public int getOnCloud() {
            return onCloud;
        }

        public int getDownloads() {
            return downloads;
        }
    }
}
