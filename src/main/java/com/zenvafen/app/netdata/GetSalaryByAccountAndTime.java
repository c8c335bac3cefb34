/*
 * Builds the getSalary remote call for the signed-in account over a time range, and models the
 * reply as years, each holding months, each holding wage items. The param copies the account from
 * DataManager at construction and takes start and end from the caller. Years and months implement
 * Comparable so callers can sort them: years ascending, and months descending by numeric month.
 * Amounts arrive as Strings, not numbers.
 */
package com.zenvafen.app.netdata;

import android.support.annotation.NonNull;

import com.zenvafen.app.common.Setting;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class GetSalaryByAccountAndTime {

    public static class GetSalaryByAccountAndTimeRequest extends RequestV3<GetSalaryByAccountAndTimeParam> {

        public GetSalaryByAccountAndTimeRequest(@Nullable GetSalaryByAccountAndTimeParam paramsJson) {
            // The first argument comes from Setting's OASystemId, read each time a request is
            // built.
            super(
                    Setting.getInstance().getOASystemId(),
                    "com.zenvafen.pitcher.plugin.salary.api.SalaryDubService",
                    "getSalary",
                    DataManager.getDBUserInfo().getAccount(),
                    paramsJson
            );
        }

    }

    public static class GetSalaryByAccountAndTimeParam {
        private String account = DataManager.getDBUserInfo().getAccount();
        /**
         * startTime and endTime are longs passed through unchanged; this code does not check that
         * start comes before end.
         */
        private long startTime;
        private long endTime;

        public GetSalaryByAccountAndTimeParam(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String getAccount() {
            return account;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }
    }

    public static class GetSalaryByAccountAndTimeResponse extends YZResponse {

        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * Holds one year's salary. Ordering compares only the year ints, so two beans with the
         * same year compare as equal.
         */
        public static class DatasBean implements Comparable<DatasBean>{
            /**
             * year : 2018
             * monthly : [{"month":"1","should":"444","real":"444","salarys":[]},{"month":"2","should":"513","real":"513","salarys":[{"wageItem":"基础工资","money":"424"},{"wageItem":"工龄津贴","money":"89"}]}]
             */

            private int year;
            private List<MonthlyBean> monthly;

            public int getYear() {
                return year;
            }

            public List<MonthlyBean> getMonthly() {
                return monthly;
            }

            @Override
            public int compareTo(@NonNull DatasBean datasBean) {
                // The subtraction gives ascending order: comparing 2017 with 2018 yields -1, so
                // 2017 sorts first.
                return this.getYear() - datasBean.getYear();
            }

            /**
             * Holds one month's totals. should and real are kept as Strings, so any sum needs
             * parsing first.
             */
            public static class MonthlyBean implements Comparable<MonthlyBean>{
                /**
                 * month : 1
                 * should : 444
                 * real : 444
                 * salarys : []
                 */

                private String month;
                private String should;
                private String real;
                private List<SalarysBean> salarys;

                /**
                 * Stores the given list reference as is. An empty list means the month has no wage
                 * items.
                 */
                public MonthlyBean(String month, String should, String real, List<SalarysBean> salarys) {
                    this.month = month;
                    this.should = should;
                    this.real = real;
                    this.salarys = salarys;
                }

                public String getMonth() {
                    return month;
                }

                public String getShould() {
                    return should;
                }

                public String getReal() {
                    return real;
                }

                public List<SalarysBean> getSalarys() {
                    return salarys;
                }

                @Override
                public int compareTo(@NonNull MonthlyBean monthlyBean) {
                    // parseInt throws NumberFormatException if either month is null or not a plain
                    // integer, so sorting fails on a malformed month.
                    int nowMonth = Integer.parseInt(getMonth());
                    int newMonth = Integer.parseInt(monthlyBean.getMonth());
                    // The reversed subtraction sorts the latest month first: comparing "1" with
                    // "2" gives 2 - 1 = 1, so month 1 sorts after month 2.
                    return newMonth - nowMonth;
                }

                /**
                 * Holds one named wage item with its amount as a String. It is Serializable,
                 * unlike the beans that contain it.
                 */
                public static class SalarysBean implements Serializable {
                    /**
                     * wageItem : 基础工资
                     * money : 424
                     */

                    private String wageItem;
                    private String money;

                    public SalarysBean(String wageItem, String money) {
                        this.wageItem = wageItem;
                        this.money = money;
                    }

                    public String getWageItem() {
                        return wageItem;
                    }

                    public String getMoney() {
                        return money;
                    }
                }
            }
        }
    }
}
