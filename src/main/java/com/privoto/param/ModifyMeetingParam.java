/*
 * Packs an edited meeting's id, name, date, description and editor account for
 * "apis/modules/amendMeeting", and adds an operDate taken from the clock at construction.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class ModifyMeetingParam extends AbsTokenParam {

    /**
     * id : 1
     * meetingName : 每周例行会议
     * meetingDate : 1509549164535
     * meetingDesc : 例会的负责人或秘书称例会通知为例会的请示报告，经部长或处长批示阅后，通知参会人员。
     * operDate : 1512351704993
     */

    private String id;
    private String meetingName;
    private String meetingDate;
    private String meetingDesc;
    private String userAccount;
    private String operDate;

    public ModifyMeetingParam(String id, String meetingName, String meetingDate, String meetingDesc, String userAccount) {
        this.id = id;
        this.meetingName = meetingName;
        this.meetingDate = meetingDate;
        this.meetingDesc = meetingDesc;
        this.userAccount = userAccount;
        // operDate is captured here, so a reused instance still reports its creation time, while
        // meetingDate is passed in as a caller-supplied string.
        this.operDate = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/modules/amendMeeting";
    }
}
