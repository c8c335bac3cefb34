/*
 * Models the duty-category response: an integer results value and a list of Rows, each pairing a
 * display name with an integer value.
 */
package com.privoto.response;

import java.util.List;

/**
 * 获取值班的类别信息
 */
public class GetDutyTypeRoot extends Response {
    private int results;
    private List<Rows> rows;

    public int getResults() {
        return results;
    }

    public List<Rows> getRows() {
        return rows;
    }

    public static class Rows {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }
}
