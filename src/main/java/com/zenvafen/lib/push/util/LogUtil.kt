/*
 * Debug-only wrappers over android.util.Log. A line is written only when DebugUtil reports debug
 * mode, and the method name and content are joined by a space.
 */
package com.zenvafen.lib.push.util

import android.util.Log
import com.zenvafen.lib.common.DebugUtil

object LogUtil {

    fun d(tag: String, methodName: String = "", content: Any = "", throwable: Throwable? = null) {
        if (DebugUtil.isDebug()) {
            // With the default methodName, the message starts with a space.
            Log.d(tag, "$methodName $content", throwable);
        }
    }

    fun i(tag: String, methodName: String = "", content: Any = "", throwable: Throwable? = null) {
        if (DebugUtil.isDebug()) {
            Log.i(tag, "$methodName $content", throwable);
        }
    }
}
