// Stand-in for com.huawei.hms.support.api.push.TokenResult of Huawei HMS push 2.x (not served by
// Maven Central). The code reads nothing from it; tokens arrive through PushReceiver.onToken.
package com.huawei.hms.support.api.push;

public class TokenResult {
}
