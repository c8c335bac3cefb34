/*
 * Carries one message's details: sender, receivers, title, content, int flags, attachments and a
 * creation timestamp. getCreateDate turns the stored millisecond value into a display string
 * through TimeFormatUtil.yMdHms, while the other top-level getters return fields as stored. The
 * nested FileItem and Receiver classes use doubles for their numeric fields and, unlike the top
 * level, have a setter for each field.
 */
package com.privoto.response;

import com.privoto.util.TimeFormatUtil;

import java.util.Date;
import java.util.List;

public class MessageDetailRoot extends Response {

    private String sender;
    private String content;
    private int id;
    private int isDelete;
    private int isDraft;
    private String title;
    private List<FileItem> fileList;
    /**
     * A single receiver string is kept alongside receiverList; nothing here keeps the two
     * consistent.
     */
    private String receiver;
    private List<Receiver> receiverList;
    private int isSent;
    private int hasFile;
    private long createDate;
    private String senderAccount;

    public String getSender() {
        return sender;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsDraft() {
        return isDraft;
    }

    public String getTitle() {
        return title;
    }

    public List<FileItem> getFileList() {
        return fileList;
    }

    public String getReceiver() {
        return receiver;
    }

    public List<Receiver> getReceiverList() {
        return receiverList;
    }

    public int getIsSent() {
        return isSent;
    }

    public int getHasFile() {
        return hasFile;
    }

    /**
     * new Date reads the long as milliseconds since the epoch, so a createDate left at 0 formats
     * as the epoch instant instead of an empty value.
     */
    public String getCreateDate() {
        return TimeFormatUtil.yMdHms.format(new Date(createDate));
    }

    public String getSenderAccount() {
        return senderAccount;
    }

    public static class FileItem {
        /**
         * Numeric fields are doubles, so an id reads back as a value like 12.0; callers needing an
         * integer must cast, and values above 2^53 lose precision.
         */
        private double id;
        private double project;
        private String storeName;
        private String filePath;
        private String fileName;
        private double onCloud;
        private double messageId;

        public double getId() {
            return id;
        }

        public void setId(double id) {
            this.id = id;
        }

        public void setProject(double project) {
            this.project = project;
        }

        public double getProject() {
            return project;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileName() {
            return fileName;
        }

        public void setOnCloud(double onCloud) {
            this.onCloud = onCloud;
        }

        public double getOnCloud() {
            return onCloud;
        }

        public void setMessageId(double messageId) {
            this.messageId = messageId;
        }

        public double getMessageId() {
            return messageId;
        }
    }

    /**
     * Each field has both a getter and a setter, so receiver entries can be built or edited
     * locally.
     */
    public static class Receiver {
        private double id;
        private String receiver;
        /**
         * isRead is a double, so checks on it compare numeric values rather than a boolean.
         */
        private double isRead;

        public void setId(double id) {
            this.id = id;
        }

        public double getId() {
            return id;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setIsRead(double isRead) {
            this.isRead = isRead;
        }

        public double getIsRead() {
            return isRead;
        }
    }
}
