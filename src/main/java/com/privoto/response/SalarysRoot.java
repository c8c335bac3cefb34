/*
 * Wraps a list of salary entries, each an order number with a name and an amount kept as text; the
 * getters return the stored values and the list unchanged.
 */
package com.privoto.response;

import java.util.List;

public class SalarysRoot extends Response {
    private List<Salary> salarys;

    public List<Salary> getSalarys() {
        return salarys;
    }
    public static class Salary {
        private int order;
        private String money;
        private String salaryName;

        public int    getOrder()      { return order; }
        public String getMoney()      { return money; }
        public String getSalaryName() { return salaryName; }
    }
}
