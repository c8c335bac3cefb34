/*
 * Holds an account, usercode, year, month and type for the salary request; getUrl appends the res
 * getUserSalaryInfo path.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetUserSalaryInfoParam extends AbsTokenParam {
    private String account;
    private String usercode;
    private int year;
    private int month;
    private String type;

    /**
     * Assigning the fields in a different order from the parameters has no effect. Year and month
     * get no range check, so a month of 13 is stored as given.
     */
    public GetUserSalaryInfoParam(String account, String usercode, int year, int month, String type) {
        this.year = year;
        this.month = month;
        this.account = account;
        this.usercode = usercode;
        this.type = type;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/res/getUserSalaryInfo";
    }
}
