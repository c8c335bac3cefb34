/*
 * Describes the messageDetail call to the message service, which takes one message id and answers
 * with a single DataBean. The request wraps the parameter with the system id and the stored user's
 * account, both read once at construction. DataBean repeats the row fields of ListSendMessage but
 * nests typed lists: FileItem for each attachment and ReceiverListBean for each receiver with its
 * read flag. The answer classes expose only getters, so their values come solely from whatever
 * fills the fields.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class MessageDetail {

    /**
     * 数据请求层
     */
    public static class MessageDetailRequest extends RequestV3<MessageDetailParam> {
        public MessageDetailRequest(@Nullable MessageDetailParam paramsJson) {
            super(MainApplication.getInstance().getOASystemId(), "com.zenvafen.pitcher.plugin.message.dubx.api.MessageProvider", "messageDetail", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

    /**
     * 请求参数
     */
    public static class MessageDetailParam {

        /**
         * With the no-argument constructor messageId stays 0, and there is no setter to change it.
         */
        private int messageId;

        public MessageDetailParam() {
        }

        public MessageDetailParam(int messageId) {
            this.messageId = messageId;
        }
    }

    /**
     * 请求的返回数据response
     */
    public static class MessageDetailResponse extends YZResponse {

        /**
         * A single record, not a list. getData returns it without copying.
         */
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {

            private int id;
            private String title;
            private String content;
            private String sender;
            private String senderAccount;
            private String receiver;
            private long createDate;
            /**
             * ip is typed Object, so callers must check its runtime type before casting.
             */
            private Object ip;
            /**
             * getIsSent returns this flag raw, whereas ListSendMessage's ListBean turns the
             * same-named flag into text.
             */
            private int isSent;
            private int hasFile;
            private int isDelete;
            private int isDraft;
            private int type;
            private List<FileItem> fileList;
            /**
             * Both lists are returned by their getters as the same instances, with no copy.
             */
            private List<ReceiverListBean> receiverList;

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

            public List<FileItem> getFileList() {
                return fileList;
            }

            public List<ReceiverListBean> getReceiverList() {
                return receiverList;
            }

            /**
             * One receiver of the message. isRead is an int flag, and receiverId is an int kept
             * apart from the receiver name string.
             */
            public static class ReceiverListBean {

                /**
                 * Typed Object, so its runtime type must be checked before use.
                 */
                private Object message;
                private String receiver;
                private int isRead;
                private int receiverId;

                public Object getMessage() {
                    return message;
                }

                public String getReceiver() {
                    return receiver;
                }

                public int getIsRead() {
                    return isRead;
                }

                public int getReceiverId() {
                    return receiverId;
                }
            }

            public static class FileItem {

                private int messageId;
                private String fileName;
                private String storeName;
                private String filePath;
                /**
                 * diskPath and projectPath are Object while filePath is a String. Only filePath
                 * can be used as text without a type check.
                 */
                private Object diskPath;
                private int project;
                private Object projectPath;
                private int onCloud;
                /**
                 * fileSize is an int, so it cannot hold a value above 2147483647.
                 */
                private int fileSize;
                /**
                 * Named fileId here. NoticeDetail's FileItem names the same kind of field fileID
                 * and exposes it through getFileID.
                 */
                private int fileId;

                public int getMessageId() {
                    return messageId;
                }

                public String getFileName() {
                    return fileName;
                }

                public String getStoreName() {
                    return storeName;
                }

                public String getFilePath() {
                    return filePath;
                }

                public Object getDiskPath() {
                    return diskPath;
                }

                public int getProject() {
                    return project;
                }

                public Object getProjectPath() {
                    return projectPath;
                }

                public int getOnCloud() {
                    return onCloud;
                }

                public int getFileSize() {
                    return fileSize;
                }

                public int getFileId() {
                    return fileId;
                }
            }
        }
    }
}
