/*
 * Request to book a venue, holding department, contact person and phone, venue type, purpose,
 * applicant, title, time range and a note, all as strings set by the constructor.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class ApplyVenuesParam extends AbsTokenParam {

    private String dept;
    private String chargePhone;
    private String chargeUser;
    private String venuesType;
    private String purpose;
    private String applyAccount;
    private String title;
    private String startTime;
    private String endTime;
    private String note;

    /**
     * Argument order differs from field order: chargeUser comes before chargePhone. Both are
     * Strings, so a swap would still compile.
     */
    public ApplyVenuesParam(String dept, String chargeUser, String chargePhone, String venuesType, String purpose, String applyAccount, String title, String startTime, String endTime, String note) {
        this.dept = dept;
        this.chargePhone = chargePhone;
        this.chargeUser = chargeUser;
        this.venuesType = venuesType;
        this.purpose = purpose;
        this.applyAccount = applyAccount;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.note = note;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/venuesApply/applyVenues";
    }
}
