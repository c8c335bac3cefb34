// Stand-in for com.huawei.hms.support.api.push.HuaweiPush of Huawei HMS push 2.x (not served by
// Maven Central). There is no HMS on this machine: every call does nothing and no token is issued.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public final class HuaweiPush {

    public static final Api PUSH_API = new Api();

    private HuaweiPush() {
    }

    public static final class HuaweiPushApi {

        private HuaweiPushApi() {
        }

        /**
         * The returned result never calls back: no token is issued without HMS.
         */
        public static PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            return new PendingResult<>();
        }

        public static void deleteToken(HuaweiApiClient client, String token) {
        }

        /**
         * The state would arrive through PushReceiver.onPushState; without HMS it never does.
         */
        public static void getPushState(HuaweiApiClient client) {
        }

        public static void enableReceiveNormalMsg(HuaweiApiClient client, boolean enable) {
        }
    }
}
