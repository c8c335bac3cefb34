package com.zenvafen.lib.push.common

/**
 * 供Intent传值的key
 *点击推送消息执行相应action后,或其他业务广播过来的消息使用
 */
object PushDataKey {
    /**
     * 应用内部传递的消息
     */
    const val KEY_DATA = PushConstants.PUSH_HEAD + "KEY_DATA"
}
