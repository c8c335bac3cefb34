/*
 * Holds a counted list of notices, each a serializable record whose getters return its fields
 * unchanged, except the date getter, which turns a millisecond timestamp into formatted text. No
 * setter or constructor assigns any field, so each keeps its Java default (0 or null) unless it is
 * set reflectively. getNotices returns the stored list itself, not a copy.
 */
package com.privoto.response;

import com.privoto.util.TimeFormatUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class NoticeRoot extends Response {
    private int         count;
    private List<Notice> notices;

    public int getCount()            { return count; }
    public List<Notice> getNotices() { return notices; }

    public static class Notice implements Serializable {
        private static final long serialVersionUID = 5382999286004754852L;

        private String   author;
        private long     createDate;
        private long     createTime;
        private int      hasFile;
        private int      hit;
        private Object   id;
        private int      isDisplay;
        private String   keyWords;
        private int      noticeType;
        private String   publisher;
        private String   title;
        private int      topFlag;

        public int    getTopFlag()     { return topFlag; }
        public String getPublisher()   { return publisher; }
        public Object getId()          { return id; }
        public int    getIsDisplay()   { return isDisplay; }
        public String getAuthor()      { return author; }
        public String getTitle()       { return title; }
        public int    getHit()         { return hit; }
        public String getKeyWords()    { return keyWords; }
        public int    getHasFile()     { return hasFile; }
        /**
         * Uses createDate and falls back to createTime only when createDate is exactly 0. For
         * example, createDate 0 with createTime 1000 formats new Date(1000), and when both are 0
         * the epoch instant is formatted.
         */
        public String getCreateDate() {
            return createDate == 0 ? TimeFormatUtil.yMdHm.format(new Date(createTime))
                    : TimeFormatUtil.yMdHm.format(new Date(createDate));
        }
        public int getNoticeType() { return noticeType;   }
    }
}
