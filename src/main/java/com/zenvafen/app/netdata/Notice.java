/*
 * Describes the noticeList call to the notice service and its paged answer. NoticeParam holds the
 * user type and paging values. NoticeRequest wraps it with a system id supplied by the caller and
 * the stored user's account. The answer's list holds NotifyNormal rows, and NotifyNormal is also
 * an ORMLite entity for the notify table, so the same objects can be read from the answer and
 * stored locally.
 */
package com.zenvafen.app.netdata;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zenvafen.acandroid.lib.db.bean.AbsBean;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class Notice {

    /**
     * 数据请求层
     */
    public static class NoticeRequest extends RequestV3<NoticeParam> {
        /**
         * The system id comes from the caller here, not from MainApplication as in the other
         * requests.
         */
        public NoticeRequest(String systemId, @Nullable NoticeParam paramsJson) {
            super(systemId, "com.zenvafen.pitcher.plugin.notice.dubx.api.NoticeService", "noticeList", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

    /**
     * 请求参数
     */
    public static class NoticeParam {

        private int userType;
        private int pageIndex;
        private int pageSize;

        /**
         * Leaves userType, pageIndex and pageSize at 0, and there are no setters.
         */
        public NoticeParam() {
        }

        public NoticeParam(int userType, int pageIndex, int pageSize) {
            this.userType = userType;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }
    }

    /**
     * 请求的返回数据response
     */
    public static class NoticeResponse extends YZResponse {

        private List<NotifyNormal> list;

        public List<NotifyNormal> getList() {
            return list;
        }

        @DatabaseTable(tableName = "notify")
        public static class NotifyNormal extends AbsBean implements Serializable {
            /**
             * noticeId is the table's primary key, so two notices with the same id refer to one
             * row.
             */
            @DatabaseField(id = true)
            private int noticeId;
            @DatabaseField
            private String title;
            @DatabaseField
            private String author;
            @DatabaseField
            private String keyWords;
            @DatabaseField
            private int hit;
            private long createDate;
            @DatabaseField
            private int topFlag;
            /**
             * Stored in the table, but unlike title and author it has no setter.
             */
            @DatabaseField
            private String belongTo;

            public String getBelongTo() {
                return belongTo;
            }

            public int getNoticeId() {
                return noticeId;
            }

            public String getTitle() {
                return title;
            }

            public String getAuthor() {
                return author;
            }

            public String getKeyWords() {
                return keyWords;
            }

            public int getHit() {
                return hit;
            }

            public long getCreateDate() {
                return createDate;
            }

            public int getTopFlag() {
                return topFlag;
            }

            /**
             * Setters exist only for noticeId, title, author and createDate. keyWords, hit,
             * topFlag and belongTo can be filled only by code that sets fields directly.
             */
            public void setNoticeId(int noticeId) {
                this.noticeId = noticeId;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }
        }
    }
}
