/*
 * Carries a count and two lists of string pairs: DataBean holds x and y, and MoneyBean holds x and
 * money. All values stay as text with no numeric parsing, and the getters return the stored fields
 * and lists directly.
 */
package com.privoto.response;

import java.util.List;

public class PaidCountRoot extends Response {
    private int count;
    private List<DataBean>  data;
    private List<MoneyBean> money;

    public int getCount()  { return count; }
    public List<DataBean>  getData()  { return data; }
    public List<MoneyBean> getMoney() { return money; }

    public static class MoneyBean {
        private String x;
        private String money;

        public String getX()     { return x; }
        public String getMoney() { return money; }
    }

    public static class DataBean {
        private String x;
        private String y;

        public String getX() { return x; }
        public String getY() { return y; }
    }
}
