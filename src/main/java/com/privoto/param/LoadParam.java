/*
 * Holds a loan entry keyed by xh and sends it to "apis/newreport/loanInsert" on WebApi's server;
 * type, description, amount and file list are all kept as strings.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class LoadParam extends AbsTokenParam {

    /**
     * loanType : 1
     * description : 信息录入描述  信息录入描述
     * loanMoney : 0.00
     * fileArray : null
     */


    private String xh;
    private String loanType;
    private String description;
    /**
     * loanMoney is a String rather than a number, so its format, such as "0.00" in the sample, is
     * whatever the caller supplies.
     */
    private String loanMoney;
    private String fileArray;

    public LoadParam(String xh, String loanType, String description, String loanMoney, String fileArray) {
        this.xh = xh;
        this.loanType = loanType;
        this.description = description;
        this.loanMoney = loanMoney;
        this.fileArray = fileArray;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/newreport/loanInsert";
    }
}
