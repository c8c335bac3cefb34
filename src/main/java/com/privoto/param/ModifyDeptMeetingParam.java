/*
 * Collects edits to a department's meeting entry and targets "apis/modules/amendDept". Seven
 * values come from the caller. operDate is not a constructor argument; it is stamped when the
 * object is built.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class ModifyDeptMeetingParam extends AbsTokenParam {

    /**
     * id : 2
     * deptName : 计算机系
     * content : 恶味软件  明日减肥就是的呼呼呼
     * finishDesc : 超赞超赞超赞，就有沙发龙卷风好了就是对方
     * coordinateDesc : 玩意玩意玩意玩意玩意
     * userAccount :
     * meetingId :
     * operDate : 1512359801407
     */

    private String id;
    private String deptName;
    private String content;
    private String finishDesc;
    private String coordinateDesc;
    private String userAccount;
    private String meetingId;
    private String operDate;

    public ModifyDeptMeetingParam(String id, String deptName, String content, String finishDesc, String coordinateDesc, String userAccount, String meetingId) {
        this.id = id;
        this.deptName = deptName;
        this.content = content;
        this.finishDesc = finishDesc;
        this.coordinateDesc = coordinateDesc;
        this.userAccount = userAccount;
        this.meetingId = meetingId;
        // Stores the current epoch-millisecond time as a decimal string, so 1512359801407 becomes
        // "1512359801407"; the value reflects construction time, not the moment the request is
        // sent.
        this.operDate = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/modules/amendDept";
    }

}
