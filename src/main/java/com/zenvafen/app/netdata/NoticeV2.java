package com.zenvafen.app.netdata;

import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Request, parameters and response for the "noticeListV2" call on the notice service: one user's
 * notices, page by page. Formernotice reaches the same classes by extending this one.
 */
public class NoticeV2 {

    /**
     * 数据请求层
     */
    public static class NoticeV2Request extends RequestV3<NoticeV2Param> {
        /**
         * As in Notice.NoticeRequest, the system id is supplied by the caller.
         */
        public NoticeV2Request(String systemId, @Nullable NoticeV2Param paramsJson) {
            super(systemId, "com.zenvafen.pitcher.plugin.notice.dubx.api.NoticeService", "noticeListV2", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

    /**
     * 请求参数
     */
    public static class NoticeV2Param {

        private String userId;
        private int pageIndex;
        private int pageSize;

        public NoticeV2Param(String userId, int pageIndex, int pageSize) {
            this.userId = userId;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }
    }

    /**
     * 请求的返回数据response
     */
    public static class NoticeV2Response extends YZResponse {

        /**
         * Stays null when the response carries no data list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One notice of the list. It is passed to the detail screen as the Serializable extra
         * "KEY_NOTICE", and a push builds one with the setters.
         */
        public static class DataBean implements Serializable {

            private String id;
            private String title;
            /**
             * Epoch milliseconds as text, e.g. "1500000000000".
             */
            private String publishTime;
            /**
             * "0" means unread.
             */
            private String status;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
