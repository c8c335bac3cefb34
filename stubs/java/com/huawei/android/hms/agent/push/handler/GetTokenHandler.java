// Stand-in for com.huawei.android.hms.agent.push.handler.GetTokenHandler of the Huawei HMS 2.x
// agent (not served by Maven Central): told the result code of a token request.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {

    void onResult(int rtnCode);
}
