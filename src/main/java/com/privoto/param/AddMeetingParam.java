/*
 * Request describing a new meeting by name, date, description and account, sent to the add-meeting
 * path. All four values are fixed at construction.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class AddMeetingParam extends AbsTokenParam {

    private String meetingName;
    private String meetingDate;
    private String meetingDesc;
    private String userAccount;

    /**
     * The date is kept as the caller's string, with no parsing or check here, so its format is
     * whatever is passed in.
     */
    public AddMeetingParam(String meetingName, String meetingDate, String meetingDesc, String userAccount) {
        this.meetingName = meetingName;
        this.meetingDate = meetingDate;
        this.meetingDesc = meetingDesc;
        this.userAccount = userAccount;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public String getMeetingDesc() {
        return meetingDesc;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/modules/addMeeting";
    }
}
