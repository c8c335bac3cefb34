package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Request, parameters and response for the "noticeDetailV2" call on the notice service.
 */
public class NoticeDetailV2 {

    /**
     * 数据请求层
     */
    public static class NoticeDetailV2Request extends RequestV3<NoticeDetailV2Param> {
        public NoticeDetailV2Request(@Nullable NoticeDetailV2Param paramsJson) {
            super(MainApplication.getInstance().getOASystemId(), "com.zenvafen.pitcher.plugin.notice.dubx.api.NoticeService", "noticeDetailV2", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

    /**
     * 请求参数
     */
    public static class NoticeDetailV2Param {

        /**
         * The id of a NoticeV2 list entry.
         */
        private String noticeId;
        private String userId;

        public NoticeDetailV2Param(String noticeId, String userId) {
            this.noticeId = noticeId;
            this.userId = userId;
        }
    }

    /**
     * 请求的返回数据response
     */
    public static class NoticeDetailV2Response extends YZResponse {

        /**
         * Stays null when the response carries no data object.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            private String author;
            /**
             * Rich text (HTML).
             */
            private String content;
            /**
             * Stays null when the notice has no attachments.
             */
            private List<AttachmentsBean> attachments;

            public String getAuthor() {
                return author;
            }

            public String getContent() {
                return content;
            }

            public List<AttachmentsBean> getAttachments() {
                return attachments;
            }

            /**
             * An attachment: url is a full URL or a path under the annex server.
             */
            public static class AttachmentsBean {

                private String fileName;
                private String url;

                public String getFileName() {
                    return fileName;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
