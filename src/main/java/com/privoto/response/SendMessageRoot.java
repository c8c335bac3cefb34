/*
 * Holds a count and a list of sent messages. Each serializable entry exposes its flags and text
 * raw and derives only a formatted date and a sent-status label.
 */
package com.privoto.response;

import com.privoto.util.TimeFormatUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SendMessageRoot extends Response {
    private int              count;
    private List<SendMessage> messages;

    public int              getCount()    { return count; }
    public List<SendMessage> getMessages() { return messages; }

    public static class SendMessage implements Serializable {
        private static final long serialVersionUID = -158218387556402150L;
        private int       id;
        private String    receiver;
        private String    sender;
        private String    title;
        private int       isSent;
        private int       isDelete;
        private int       isDraft;
        private long      createDate;
        private int       hasFile;

        public String getReceiver() { return receiver; }
        public int    getIsSent()   { return isSent; }
        public int    getIsDelete() { return isDelete; }
        public int    getId()       { return id; }
        public String getSender()   { return sender; }
        public int    getIsDraft()  { return isDraft; }
        public String getTitle()    { return title; }
        public int    getHasFile()  { return hasFile; }
        /**
         * Treats createDate as epoch milliseconds and formats it with TimeFormatUtil.Md.
         */
        public String getCreateDate() { return TimeFormatUtil.Md.format(new Date(createDate)); }
        /**
         * Yields the first label only when isSent equals 1. isDraft and isDelete play no part, so
         * a draft with isSent 0 gets the second label.
         */
        public String getStatus() {
            return isSent == 1 ? "已发送" : "未发送";
        }
    }
}
