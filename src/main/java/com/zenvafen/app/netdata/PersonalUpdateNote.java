/*
 * Builds the request for the note service's updateNote method. It mirrors the save-note request,
 * except that the payload names an existing note by noteId instead of carrying a userId. RequestV3
 * receives the application's OA system id, the service name, the method name, the current account
 * and the payload.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;

import org.jetbrains.annotations.Nullable;

public class PersonalUpdateNote {
    public static class PersonalUpdateNoteRequest extends RequestV3<PersonalUpdateNoteParam> {
        public PersonalUpdateNoteRequest(@Nullable PersonalUpdateNoteParam paramsJson) {
            // The account comes from DataManager's stored user info at construction time; the
            // payload itself carries no account or user id.
            super(MainApplication.getInstance().getOASystemId(), "com.zenvafen.pitcher.portal.api.PortalNoteService", "updateNote", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }




    public static class PersonalUpdateNoteParam {
        private String title;//标题
        private long startTime;//开始时间
        private long endTime;//结束时间
        private String content;//内容
        private String noteId;//日程id
        private String noteType;//日程类型

        public PersonalUpdateNoteParam() {
        }

        public PersonalUpdateNoteParam(String title, long startTime, long endTime, String content, String noteId, String noteType) {
            this.title = title;
            this.startTime = startTime;
            this.endTime = endTime;
            this.content = content;
            this.noteId = noteId;
            this.noteType = noteType;
        }
    }

}
