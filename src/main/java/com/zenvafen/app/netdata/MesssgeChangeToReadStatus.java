/*
 * Describes the changeToReadStatus call to the message service, whose only parameter is a
 * receiverId. The request wraps it with the system id and the stored user's account. No answer
 * type is declared, so no typed fields come back through these classes.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;

import org.jetbrains.annotations.Nullable;

public class MesssgeChangeToReadStatus {

    /**
     * 数据请求层
     */
    public static class MesssgeChangeToReadStatusRequest extends RequestV3<MessageChangeToReadStatusParam> {
        public MesssgeChangeToReadStatusRequest(@Nullable MessageChangeToReadStatusParam paramsJson) {
            super(MainApplication.getInstance().getOASystemId(), "com.zenvafen.pitcher.plugin.message.dubx.api.MessageProvider", "changeToReadStatus", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

    /**
     * 请求参数
     */
    public static class MessageChangeToReadStatusParam {

        private int receiverId;

        /**
         * Leaves receiverId at 0. There is no setter, so such an object always holds 0.
         */
        public MessageChangeToReadStatusParam() {
        }

        public MessageChangeToReadStatusParam(int receiverId) {
            this.receiverId = receiverId;
        }
    }
}
