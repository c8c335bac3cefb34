/*
 * Holds a count and a list of received messages. Each message is a serializable record whose
 * getters return raw fields, except two derived ones: the date, formatted to text, and a status
 * label computed from isRead.
 */
package com.privoto.response;

import com.privoto.util.TimeFormatUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ReceiveMessageRoot extends Response {
    private int                   count;
    private List<ReceiveMessage>  messages;

    public int                   getCount()    { return count; }
    public List<ReceiveMessage>  getMessages() { return messages; }

    public static class ReceiveMessage implements Serializable {
        private static final long serialVersionUID = -389462668050337032L;
        private int      id;
        private String   receiver;
        private String   sender;
        private String   title;
        private String   content;
        private int      receiverId;
        private String   senderAccount;
        private long     createDate;
        private int      hasFile;
        private int      isRead;

        public int    getId()            { return id; }
        public String getSender()        { return sender; }
        public String getContent()       { return content; }
        public String getTitle()         { return title; }
        public String getReceiver()      { return receiver; }
        public int    getHasFile()       { return hasFile; }
        /**
         * createDate is read as milliseconds since the epoch and formatted with TimeFormatUtil.Md;
         * a value of 0 formats the epoch instant rather than giving an empty string.
         */
        public String getCreateDate()    { return TimeFormatUtil.Md.format(new Date(createDate)); }
        public String getSenderAccount() { return senderAccount; }
        public int    getReceiverId()    { return receiverId; }
        public int    getIsRead()        { return isRead; }
        /**
         * Returns the first label only when isRead equals 1; 0 and every other value, such as 2,
         * give the second label.
         */
        public String getStatus()        { return isRead == 1 ? "已读" : "未读" ; }
    }
}
