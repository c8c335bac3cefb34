// Stand-in for com.huawei.android.hms.agent.HMSAgent, the Huawei HMS 2.x agent (not served by
// Maven Central). There is no HMS on this machine: the agent never connects, offers no update and
// gets no token, so a token handler is never called.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    public static void init(Application application) {
    }

    public static void checkUpdate(Activity activity) {
    }

    public static void destroy() {
    }

    public static final class Push {

        public static void getToken(GetTokenHandler handler) {
        }
    }
}
