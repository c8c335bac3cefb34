/*
 * Describes the removeNote call to the portal note service, whose only parameter is a note id. The
 * request adds the system id and the stored user's account.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;

import org.jetbrains.annotations.Nullable;

public class PersonalRemoveNote {

    /**
     * 数据请求层
     */
    public static class PersonalRemoveNoteRequest extends RequestV3<PersonalRemoveNoteParam> {

        public PersonalRemoveNoteRequest(@Nullable PersonalRemoveNoteParam paramsJson) {
            super(MainApplication.getInstance().getOASystemId(), "com.zenvafen.pitcher.portal.api.PortalNoteService", "removeNote", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

    /**
     * 请求参数
     */
    public static class PersonalRemoveNoteParam {
        /**
         * noteId is a String, unlike the int ids in the message and notice parameters. The
         * no-argument constructor leaves it null.
         */
        private String noteId;

        public PersonalRemoveNoteParam() {
        }

        public PersonalRemoveNoteParam(String noteId) {
            this.noteId = noteId;
        }
    }
}
