/*
 * Models a book-borrowing response: an integer results value and a list of Row records, each with
 * a book name, several string fields, borrow and due times as longs, and an integer xjcs.
 */
package com.privoto.response;

import java.util.List;

/**
 * 表述：图书借阅信息
 */
public class BorrowListRoot extends Response{
    /**
     * Nothing here ties results to the size of rows; the two are read independently.
     */
    private int results;
    private List<Row> rows;

    public int getResults() {
        return results;
    }

    public List<Row> getRows() {
        return rows;
    }

    public static class Row {
        private String bookName;
        private String txm;
        private long borrowTime;
        private String dzzh;
        private String dzxm;
        /**
         * A long like borrowTime, so the two can be compared or subtracted directly.
         */
        private long shouldReturnTime;
        private String kzh;
        private int xjcs;

        public String getDzzh() {
            return dzzh;
        }

        public String getTxm() {
            return txm;
        }

        public long getBorrowTime() {
            return borrowTime;
        }

        public String getDzxm() {
            return dzxm;
        }

        public String getKzh() {
            return kzh;
        }

        public long getShouldReturnTime() {
            return shouldReturnTime;
        }

        public int getXjcs() {
            return xjcs;
        }

        public String getBookName() {
            return bookName;
        }
    }
}
