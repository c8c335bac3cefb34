/*
 * Request carrying one department's entry for a meeting, sent to the add-meeting-department path.
 * Fields are set once in the constructor, and three text fields can be read back.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class AddMeetingDeptParam extends AbsTokenParam {

    private String meetingId;
    private String deptName;
    private String content;
    private String finishDesc;
    private String coordinateDesc;
    private String userAccount;

    /**
     * Argument names differ from the field names: thisWeek goes to content, lastWeek to finishDesc
     * and needCoordinate to coordinateDesc.
     */
    public AddMeetingDeptParam(String meetingId, String deptName, String thisWeek, String lastWeek, String needCoordinate, String userAccount) {
        this.meetingId = meetingId;
        this.deptName = deptName;
        this.content = thisWeek;
        this.finishDesc = lastWeek;
        this.coordinateDesc = needCoordinate;
        this.userAccount = userAccount;
    }

    public String getContent() {
        return content;
    }

    public String getFinishDesc() {
        return finishDesc;
    }

    public String getCoordinateDesc() {
        return coordinateDesc;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/modules/addMeetingDept";
    }
}
