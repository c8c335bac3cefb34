// Stand-in for com.huawei.hms.api.Api of Huawei HMS push 2.x (not served by Maven Central).
// Only names an API for HuaweiApiClient.Builder.addApi.
package com.huawei.hms.api;

/**
 * Names an HMS API that a client is built for; it carries nothing else here.
 */
public final class Api {
}
