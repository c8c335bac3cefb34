/*
 * Handles MiPush callbacks through the SDK's PushMessageReceiver: it logs message payloads,
 * rebroadcasts the content of each notification message that arrives, and saves the registration
 * id from a successful register result through TokenDB. The private fields hold the latest topic,
 * alias, account, accept-time window and registration id seen by this receiver instance. They are
 * written and logged, and only the registration id is passed on. The message callbacks dereference
 * the message with !!, so a null message throws a NullPointerException.
 */
package com.zenvafen.lib.push.xiaomi

import android.content.Context
import android.text.TextUtils
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import com.zenvafen.lib.push.db.TokenDB
import com.zenvafen.lib.push.ex.TAG
import com.zenvafen.lib.push.util.BroadcasterUtil
import com.zenvafen.lib.push.util.LogUtil

class XiaomiPushReceiver : PushMessageReceiver() {

    private val mResultCode = -1L

    private var mMessage: String? = null

    private var mTopic: String? = null

    private var mAlias: String? = null

    private var mUserAccount: String? = null

    private var mStartTime: String? = null

    private var mEndTime: String? = null

    private var mCommand: String? = null

    private var mReason: String? = null

    private var mRegId: String? = null

    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {
        mMessage = message!!.content
        LogUtil.d(TAG, "小米:收到一条Push消息->$mMessage")

        // Only the first non-empty field is recorded, checked in the order topic, alias, user
        // account. For example, a message with both a topic and an alias sets mTopic and leaves
        // mAlias untouched.
        when {
            !TextUtils.isEmpty(message.topic) -> {
                mTopic = message.topic
                LogUtil.d(TAG, "onReceivePassThroughMessage mTopic=${mTopic!!}")
            }
            !TextUtils.isEmpty(message.alias) -> {
                mAlias = message.alias
                LogUtil.d(TAG, "onReceivePassThroughMessage mAlias=${mAlias!!}")
            }
            !TextUtils.isEmpty(message.userAccount) -> {
                mUserAccount = message.userAccount
                LogUtil.d(TAG, "onReceivePassThroughMessage mUserAccount=${mUserAccount!!}")
            }
        }
    }

    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage?) {
        mMessage = message!!.content
        LogUtil.d(TAG, "onNotificationMessageClicked mMessage=$mMessage")

        // This uses the same topic, alias, account precedence as the pass-through handler.
        when {
            !TextUtils.isEmpty(message.topic) -> {
                mTopic = message.topic
                LogUtil.d(TAG, "onNotificationMessageClicked mTopic=${mTopic!!}")

            }
            !TextUtils.isEmpty(message.alias) -> {
                mAlias = message.alias
                LogUtil.d(TAG, "onNotificationMessageClicked mAlias=${mAlias!!}")

            }
            !TextUtils.isEmpty(message.userAccount) -> {
                mUserAccount = message.userAccount
                LogUtil.d(TAG, "onNotificationMessageClicked mUserAccount=${mUserAccount!!}")

            }
        }
    }

    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage?) {
        mMessage = message!!.content
        LogUtil.d(TAG, "onNotificationMessageArrived mMessage=${mMessage!!}")

        // The content is broadcast with this action on every arrival, before the topic, alias and
        // account checks run. A null content fails at the !! here, before anything is sent.
        BroadcasterUtil.broadcast(context, "com.zenvafen.pushlib.ACTION_DATA_WITHOUT_NOTIFICATION", mMessage!!)

        when {
            !TextUtils.isEmpty(message.topic) -> {
                mTopic = message.topic
                LogUtil.d(TAG, "onNotificationMessageArrived mTopic=${mTopic!!}")

            }
            !TextUtils.isEmpty(message.alias) -> {
                mAlias = message.alias
                LogUtil.d(TAG, "onNotificationMessageArrived mAlias=${mAlias!!}")

            }
            !TextUtils.isEmpty(message.userAccount) -> {
                mUserAccount = message.userAccount
                LogUtil.d(TAG, "onNotificationMessageArrived mUserAccount=${mUserAccount!!}")

            }
        }
    }

    override fun onCommandResult(context: Context, message: MiPushCommandMessage) {
        val command = message.command
        val arguments = message.commandArguments
        // Each argument is null when the list is missing or too short. For example, a list of size
        // 1 gives cmdArg1 = arguments[0] and cmdArg2 = null.
        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
        val cmdArg2 = if (arguments != null && arguments.size > 1) arguments[1] else null

        // Commands are matched as exact strings. An unmatched command falls to else, which only
        // logs the result code, while a matched command with a non-zero result code does nothing.
        when (command) {
            "register" -> {
                // A resultCode of 0 marks success. Only then is the id stored and written to
                // TokenDB, so a failed register leaves the saved token as it was.
                if (message.resultCode == 0L) {
                    mRegId = cmdArg1
                    LogUtil.d(TAG, "onCommandResult mRegId=${mRegId!!}")
                    TokenDB.saveToken(context, mRegId!!)
                }
            }
            "set-alias" -> {
                if (message.resultCode == 0L) {
                    mAlias = cmdArg1
                    LogUtil.d(TAG, "onCommandResult mAlias=${mAlias!!}")

                }
            }
            "unset-alias" -> {
                // This branch also stores the first argument in mAlias, so mAlias holds the alias
                // named by the unset command.
                if (message.resultCode == 0L) {
                    mAlias = cmdArg1
                    LogUtil.d(TAG, "onCommandResult mAlias=${mAlias!!}")

                }
            }
            "subscribe-topic" -> {
                if (message.resultCode == 0L) {
                    mTopic = cmdArg1
                    LogUtil.d(TAG, "onCommandResult mTopic=${mTopic!!}")

                }
            }
            "unsubscibe-topic" -> {
                if (message.resultCode == 0L) {
                    mTopic = cmdArg1
                    LogUtil.d(TAG, "onCommandResult mTopic=${mTopic!!}")

                }

            }
            "accept-time" -> {
                // The two arguments are kept as the start and end of the accept-time window.
                if (message.resultCode == 0L) {
                    mStartTime = cmdArg1
                    mEndTime = cmdArg2
                    LogUtil.d(TAG, "onCommandResult mStartTime=$mStartTime,mEndTime=$mEndTime")
                }
            }
            else -> {
                LogUtil.d(TAG, "onCommandResult message.getResultCode()=", message.resultCode)
            }
        }

    }

    /**
     * This has the same effect as the register branch of onCommandResult, so either callback can
     * save the token. Any other command, or a non-zero result, only logs message.reason.
     */
    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {
        val command = message.command
        val arguments = message.commandArguments
        val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
        val cmdArg2 = if (arguments != null && arguments.size > 1) arguments[1] else null
        if ("register" == command && message.resultCode == 0L) {
            mRegId = cmdArg1
            LogUtil.d(TAG, "onReceiveRegisterResult mRegId=", mRegId!!)
            TokenDB.saveToken(context, mRegId!!)
        } else {
            LogUtil.d(TAG, "onReceiveRegisterResult", message.reason)
        }
    }

}
