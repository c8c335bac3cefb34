// Local stand-in for the school's servers: the salary method. salary.json gives each staff
// member's pay items, a performance pay for each calendar month and the deductions; the payslips
// of the last "months" months (paid on "payday", school time) are made from them when the server
// starts, so the data is always recent.
package com.zenvafen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

final class SalaryMethods {

    static final String SALARY = "com.zenvafen.pitcher.plugin.salary.api.SalaryDubService";

    private SalaryMethods() {
    }

    static void register(LocalServer server) {
        final List<Payslip> payslips = payslips(load(), YearMonth.from(Instant.ofEpochMilli(server.now()).atZone(TeachMethods.SCHOOL_TIME)));

        // params account, startTime, endTime (ms) -> datas[]{year, monthly[]{month, should, real, salarys[]{wageItem, money}}},
        // the payslips paid in that time, by year
        server.register(SALARY, "getSalary", (account, systemIds, params) -> {
            String who = V3Method.str(params, "account");
            long start = params.get("startTime").getAsLong();
            long end = params.get("endTime").getAsLong();
            JsonArray datas = new JsonArray();
            JsonObject year = null;
            for (Payslip p : payslips) {
                if (!p.account.equals(who) || p.paid < start || p.paid > end) {
                    continue;
                }
                if (year == null || year.get("year").getAsInt() != p.month.getYear()) {
                    year = new JsonObject();
                    year.addProperty("year", p.month.getYear());
                    year.add("monthly", new JsonArray());
                    datas.add(year);
                }
                JsonObject m = new JsonObject();
                m.addProperty("month", String.valueOf(p.month.getMonthValue()));
                m.addProperty("should", p.should);
                m.addProperty("real", p.real);
                m.add("salarys", LocalServer.GSON.toJsonTree(p.salarys));
                year.getAsJsonArray("monthly").add(m);
            }
            JsonObject payload = datas.size() == 0 ? LocalServer.noData() : new JsonObject();
            payload.add("datas", datas);
            return payload;
        });
    }

    /** The payslips of the months before thisMonth, the oldest first. */
    private static List<Payslip> payslips(Seed seed, YearMonth thisMonth) {
        List<Payslip> list = new ArrayList<Payslip>();
        for (int back = seed.months; back >= 1; back--) {
            YearMonth month = thisMonth.minusMonths(back);
            for (Seed.Staff s : seed.staff) {
                Payslip p = new Payslip();
                p.account = s.account;
                p.month = month;
                p.paid = month.atDay(seed.payday).atStartOfDay(TeachMethods.SCHOOL_TIME).toInstant().toEpochMilli();
                BigDecimal should = BigDecimal.ZERO;
                for (Seed.Item i : s.items) {
                    p.salarys.add(i);
                    should = should.add(new BigDecimal(i.money));
                }
                Seed.Item performance = new Seed.Item("绩效工资", s.performance.get(month.getMonthValue() - 1));
                p.salarys.add(performance);
                should = should.add(new BigDecimal(performance.money));
                p.salarys.add(new Seed.Item("应发合计", should.toPlainString()));
                BigDecimal real = should;
                for (Seed.Item d : s.deductions) {
                    p.salarys.add(d);
                    real = real.subtract(new BigDecimal(d.money));
                }
                p.salarys.add(new Seed.Item("实发合计", real.toPlainString()));
                p.should = should.toPlainString();
                p.real = real.toPlainString();
                list.add(p);
            }
        }
        return list;
    }

    private static Seed load() {
        return LocalServer.seed("/salary.json", Seed.class);
    }

    private static class Payslip {
        String account;
        YearMonth month;
        /** when it was paid, ms */
        long paid;
        String should;
        String real;
        List<Seed.Item> salarys = new ArrayList<Seed.Item>();
    }

    private static class Seed {
        /** day of the month the salary is paid */
        int payday;
        /** how many months of payslips there are */
        int months;
        List<Staff> staff;

        static class Staff {
            String account;
            List<Item> items;
            /** the performance pay of January .. December */
            List<String> performance;
            List<Item> deductions;
        }

        static class Item {
            String wageItem;
            String money;

            Item(String wageItem, String money) {
                this.wageItem = wageItem;
                this.money = money;
            }
        }
    }
}
