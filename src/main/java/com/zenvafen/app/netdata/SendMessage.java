/*
 * Builds an addMessage call to the message provider. Its payload names the sender and receiver
 * accounts, the sender name, a title, the content and a send timestamp.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;

import org.jetbrains.annotations.Nullable;

public class SendMessage {
    public static class SendMessageRequest extends RequestV3<SendMessageParam> {
        public SendMessageRequest(@Nullable SendMessageParam paramsJson) {
            // The account given to RequestV3 is the one from DataManager, read independently of
            // fromAccount in the payload, which the caller sets.
            super(MainApplication.getInstance().getOASystemId(), "com.zenvafen.pitcher.plugin.message.dubx.api.MessageProvider", "addMessage", DataManager.getDBUserInfo()
                    .getAccount(), paramsJson);
        }
    }

    public static class SendMessageParam {
        private String fromAccount;  // 发送者账号
        private String toAccount;// 接收者账号
        private String fromName;// 发送者名称
        private String title; // 标题
        private String content;// 内容
        private long sendTimestamp;// 发送时间

        /**
         * Leaves every string null and sendTimestamp at 0; with no setters, the six-argument
         * constructor is the only way the fields get values.
         */
        public SendMessageParam() {

        }

        public SendMessageParam(String fromAccount, String toAccount, String fromName, String title, String content, long sendTimestamp) {
            this.fromAccount = fromAccount;
            this.toAccount = toAccount;
            this.fromName = fromName;
            this.title = title;
            this.content = content;
            this.sendTimestamp = sendTimestamp;
        }
    }
}
