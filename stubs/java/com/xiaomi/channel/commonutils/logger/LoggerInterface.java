// Stand-in for com.xiaomi.channel.commonutils.logger.LoggerInterface of Xiaomi MiPush (not served
// by Maven Central): the log sink an app hands to the SDK.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
