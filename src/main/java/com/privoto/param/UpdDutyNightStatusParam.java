/*
 * Sets a user's status for one date through "apis/duty/updDutyNightStatus"; dutyDate is a string,
 * shown in the sample as epoch milliseconds.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class UpdDutyNightStatusParam extends AbsTokenParam {

    /**
     * status : 0
     * dutyDate : 1512635839665
     */

    private String userId;
    private int status;
    private String dutyDate;

    public UpdDutyNightStatusParam(String userId, int status, String dutyDate) {
        this.userId = userId;
        this.status = status;
        this.dutyDate = dutyDate;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/duty/updDutyNightStatus";
    }
}
