/*
 * Holds one attendance result: an integer count, a second integer count and a list of Rows, each
 * row carrying a card number, a consumer name, a read time and a read name. Values only move
 * through plain setters and getters; nothing checks that results matches the list size.
 */
package com.privoto.response.local;

import java.util.List;

/**
 * 考勤
 */

public class AttendanceRoot {
    private int results;
    /**
     * Null until setRows is called, so getRows can return null.
     */
    private List<Rows> rows;

    public void setResults(int results) {
        this.results = results;
    }
    public int getResults() {
        return results;
    }

    private int otherCount;

    public void setOtherCount(int otherCount) {
        this.otherCount = otherCount;
    }
    public int getOtherCount() {
        return otherCount;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }
    public List<Rows> getRows() {
        return rows;
    }

    public static class Rows {
        private String cardNo;

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
        public String getCardNo() {
            return cardNo;
        }

        private String consumerName;

        public void setConsumerName(String consumerName) {
            this.consumerName = consumerName;
        }
        public String getConsumerName() {
            return consumerName;
        }

        /**
         * Stored as a raw long with no unit or time zone applied here.
         */
        private long readDate;

        public void setReadDate(long readDate) {
            this.readDate = readDate;
        }
        public long getReadDate() {
            return readDate;
        }

        private String readName;

        public void setReadName(String readName) {
            this.readName = readName;
        }
        public String getReadName() {
            return readName;
        }

    }
}
