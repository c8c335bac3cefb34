/*
 * Models a card-spending response: an integer results value and a list of Row entries, each with a
 * long timestamp, a name, and float amount and balance values.
 */
package com.privoto.response;

import java.util.List;

/**
 * 表述：一卡通消费记录
 */
public class EcardConsumeRoot  extends Response{
    private int results;
    private List<Row> rows;

    public int getResults() {
        return results;
    }

    public List<Row> getRows() {
        return rows;
    }

    public static class Row {
        private long jnDatetime;
        /**
         * Amounts are floats, so sums over many rows can pick up binary rounding error.
         */
        private float tranAmt;
        private String name;
        private float cardBalance;

        public long getJnDatetime() {
            return jnDatetime;
        }

        public float getTranAmt() {
            return tranAmt;
        }

        public String getName() {
            return name;
        }

        public float getCardBalance() {
            return cardBalance;
        }
    }
}
