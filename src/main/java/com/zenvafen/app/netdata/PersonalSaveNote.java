/*
 * Builds the request that asks the note service to save a new note. PersonalSaveNoteRequest hands
 * RequestV3 the application's OA system id, a service name, the method name saveNote, the current
 * account and a PersonalSaveNoteParam holding title, start and end times, content, user id and
 * note type.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;

import org.jetbrains.annotations.Nullable;

public class PersonalSaveNote {
    public static class PersonalSaveNoteRequest extends RequestV3<PersonalSaveNoteParam> {
        public PersonalSaveNoteRequest(@Nullable PersonalSaveNoteParam paramsJson) {
            // The system id and the account are both read when the request is constructed and
            // passed straight to RequestV3.
            super(MainApplication.getInstance().getOASystemId(), "com.zenvafen.pitcher.portal.api.PortalNoteService", "saveNote", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }


    public static class PersonalSaveNoteParam {
        private String title;//标题
        private long startTime;//开始时间
        private long endTime;//结束时间
        private String content;//内容
        private String userId;//用户id
        private String noteType;//日程类型

        /**
         * Leaves every string null and both times 0; the class has no setters, so the six-argument
         * constructor is how the fields get values.
         */
        public PersonalSaveNoteParam() {
        }

        public PersonalSaveNoteParam(String title, long startTime, long endTime, String content, String userId, String noteType) {
            this.title = title;
            this.startTime = startTime;
            this.endTime = endTime;
            this.content = content;
            this.userId = userId;
            this.noteType = noteType;
        }
    }

}
