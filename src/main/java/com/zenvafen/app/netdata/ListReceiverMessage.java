/*
 * Builds the listReceiverMessage remote call for a page of messages received by an account, and
 * models the reply. The param takes the account, page index and page size from the caller. Each
 * reply item pairs a receiver entry and its read flag with the full message it refers to, and
 * getStatus turns the read flag into a display label.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ListReceiverMessage {

    public static class ListReceiverMessageRequest extends RequestV3<ListReceiverMessageParam> {

        public ListReceiverMessageRequest(@Nullable ListReceiverMessageParam paramsJson) {
            // The first argument is MainApplication's OASystemId. The signed-in account is passed
            // as well, separately from the account inside the param.
            super(
                    MainApplication.getInstance().getOASystemId(),
                    "com.zenvafen.pitcher.plugin.message.dubx.api.MessageProvider",
                    "listReceiverMessage",
                    DataManager.getDBUserInfo().getAccount(),
                    paramsJson
            );
        }

    }

    public static class ListReceiverMessageParam{

        private String account;
        private int pageIndex;
        private int pageSize;

        /**
         * Leaves account null and both page values at 0. Because the fields have no setters, they
         * stay that way.
         */
        public ListReceiverMessageParam(){}

        public ListReceiverMessageParam(String account,int pageIndex,int pageSize){
            this.account=account;
            this.pageIndex=pageIndex;
            this.pageSize=pageSize;
        }

    }

    public static class ListReceiverMessageResponse extends YZResponse {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * isRead is an int flag: getStatus treats 0 as unread and any other value as read.
             */
            private int isRead;
            private String receiver;
            private MessageBean message;
            private int receiverId;

            public MessageBean getMessage() {
                return message;
            }

            public String getReceiver() {
                return receiver;
            }

            public int getIsRead() {
                return isRead;
            }

            /**
             * Lets a caller mark the held item as read locally; this code sends no update to the
             * server.
             */
            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public int getReceiverId() {
                return receiverId;
            }

            public String getStatus() {
                // Only 0 gives 未读. A value of 1, -1 or any other number gives 已读, so an unknown
                // flag shows as read.
                return isRead == 0 ? "未读" : "已读";
            }

            public static class MessageBean {

                /**
                 * id is the message's own id, separate from the receiverId on the enclosing item.
                 */
                private int id;
                private String title;
                private String content;
                private String sender;
                private String senderAccount;
                private String receiver;
                /**
                 * receiverList and fileList are lists of Strings, but their getters return Object,
                 * so callers must cast before iterating.
                 */
                private List<String> receiverList;
                private List<String> fileList;
                private int type;
                /**
                 * hasFile, isSent, isDelete and isDraft are int flags; no code here reads their
                 * values.
                 */
                private int hasFile;
                private int isSent;
                private int isDelete;
                private int isDraft;
                /**
                 * ip is held as Object, so its runtime type depends on what the reply puts there.
                 */
                private Object ip;
                private long createDate;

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

                public Object getFileList() {
                    return fileList;
                }

                public Object getReceiverList() {
                    return receiverList;
                }

                public long getCreateDate() {
                    return createDate;
                }

                public Object getIp() {
                    return ip;
                }

                public int getIsSent() {
                    return isSent;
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
}
