/*
 * Describes one call to the message service's listSendMessage method and the shape of its answer.
 * ListSendMessageParam holds the account and paging values. ListSendMessageRequest wraps that
 * parameter with the system id, the service and method names, and the stored user's account.
 * ListSendMessageResponse carries the returned rows as ListBean objects. The system id and account
 * are read once, when the request is built, so an already built request keeps the values current
 * at that moment.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ListSendMessage {

    /**
     * 数据请求层
     */
    public static class ListSendMessageRequest extends RequestV3<ListSendMessageParam> {
        /**
         * The application's system id and the account from DataManager's stored user are fetched
         * in this constructor. A later change of user is not seen by a request object that already
         * exists.
         */
        public ListSendMessageRequest(@Nullable ListSendMessageParam paramsJson) {
            super(MainApplication.getInstance().getOASystemId(), "com.zenvafen.pitcher.plugin.message.dubx.api.MessageProvider", "listSendMessage", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

    /**
     * 请求参数
     */
    public static class ListSendMessageParam {

        /**
         * Set only from the constructor argument, so it can differ from the account the request
         * takes from DataManager.
         */
        private String account;
        private int pageIndex;
        private int pageSize;

        /**
         * Leaves account null and pageIndex and pageSize at 0. There are no setters, so such an
         * object keeps those values.
         */
        public ListSendMessageParam() {
        }


        public ListSendMessageParam(String account, int pageIndex, int pageSize) {
            this.account = account;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }
    }

    /**
     * 请求的返回数据response
     */
    public static class ListSendMessageResponse extends YZResponse {

        /**
         * The returned rows. getList hands out this same list without copying it, so changes made
         * by a caller show up in the response object.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String title;
            private String content;
            private String sender;
            private String senderAccount;
            private String receiver;
            private long createDate;
            private Object ip;
            private int isSent;
            private int hasFile;
            private int isDelete;
            private int isDraft;
            private int type;
            /**
             * Both lists are plain strings here, while the detail answer in MessageDetail uses
             * typed file and receiver beans.
             */
            private List<String> fileList;
            private List<String> receiverList;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getSender() {
                return sender;
            }

            public String getSenderAccount() {
                return senderAccount;
            }

            public String getReceiver() {
                return receiver;
            }

            public List<String> getFileList() {
                return fileList;
            }

            public List<String> getReceiverList() {
                return receiverList;
            }

            public long getCreateDate() {
                return createDate;
            }

            public Object getIp() {
                return ip;
            }

            /**
             * Turns the numeric flag into display text rather than returning it. A value of 1
             * gives 已发送, and every other value, such as 0 or 2, gives 未发送. MessageDetail's
             * getIsSent returns the raw int instead.
             */
            public String getIsSent() {
                return isSent == 1 ? "已发送" : "未发送";
            }

            public int getHasFile() {
                return hasFile;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public int getIsDraft() {
                return isDraft;
            }

            public int getType() {
                return type;
            }
        }
    }
}
