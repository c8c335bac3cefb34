/*
 * Describes the acknowledge call to the notice service, which sends a notice id together with the
 * stored user's account.
 */
package com.zenvafen.app.netdata;

import com.zenvafen.app.MainApplication;
import com.zenvafen.app.retrofit.netdata.RequestV3;
import com.zenvafen.lib.data.manager.DataManager;

import org.jetbrains.annotations.Nullable;

public class NoticeSignIn {

    /**
     * 数据请求层
     */
    public static class NoticeSignInRequest extends RequestV3<NoticeSignInParam> {
        public NoticeSignInRequest(@Nullable NoticeSignInParam paramsJson) {
            super(MainApplication.getInstance().getOASystemId(), "com.zenvafen.pitcher.plugin.notice.dubx.api.NoticeService", "acknowledge", DataManager.getDBUserInfo().getAccount(), paramsJson);
        }
    }

    /**
     * 请求参数
     */
    public static class NoticeSignInParam {
        private int noticeId;
        private String account;

        /**
         * Reads the account from DataManager's stored user. The parameter and the request built
         * around it carry the same account only if the stored user does not change between the two
         * constructions.
         */
        public NoticeSignInParam(int noticeId) {
            this.account = DataManager.getDBUserInfo().getAccount();
            this.noticeId = noticeId;
        }
    }
}
