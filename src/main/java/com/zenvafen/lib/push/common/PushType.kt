/*
 * Defines numeric push message type codes: the general categories take 1 through 6 and the HBFU_
 * categories take 101 through 104, so the two groups share no value.
 */
package com.zenvafen.lib.push.common

object PushType {
    /**
     * 系统通知id
     */
    const val SYSTEM_ID = 1
    /**
     * 公告id
     */
    const val NOTIFY_ID = 2
    /**
     * 消息id
     */
    const val MSG_ID = 3
    /**
     * 工资
     */
    const val SALARY_ID = 4
    /**
     * 报修
     */
    const val REPAIR_ID = 5
    /**
     * 待办
     */
    const val FLOW = 6

    /**
     * 新闻公告
     */
    const val HBFU_NEWS_ID = 101
    /**
     * 通知
     */
    const val HBFU_PLACARD_ID = 102
    /**
     * 活动通知
     */
    const val HBFU_ACTIVE_ID = 103
    /**
     * 考勤通知
     */
    const val HBFU_NOTIFY_ID = 104

}
