package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Request, body and response for PortalNoteService.listNote: one user's notes between two times.
 */
public class PersonalNoteList {
    public static class PersonalNoteListRequest extends RequestV3<PersonalNoteListParam> {
        public PersonalNoteListRequest(@Nullable PersonalNoteListParam paramsJson) {
            super(MainApplication.getInstance().getOASystemId(), "com.zenvafen.pitcher.portal.api.PortalNoteService", "listNote", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }


    public static class PersonalNoteListParam {
        private String userId;//用户id
        private long startTime;//开始时间
        private long endTime;//结束时间

        public PersonalNoteListParam(String userId, long startTime, long endTime) {
            this.userId = userId;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    public static class PersonalNoteListResponse extends YZResponse {

        /**
         * Stays null when the response carries no list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One note. It is passed between screens as a Serializable extra ("RECORD"). The times are
         * kept as the text of epoch milliseconds.
         */
        public static class ListBean implements Serializable {
            private String noteId;//日程id
            private String title;//标题
            private String content;//内容
            private String createDate;//创建时间
            private String start;//开始时间
            private String end;//结束时间
            private String noteType;//日程类型, "1" 普通 / "2" 计划

            public String getNoteId() {
                return noteId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getStart() {
                return start;
            }

            public String getEnd() {
                return end;
            }

            public String getNoteType() {
                return noteType;
            }
        }
    }

}
