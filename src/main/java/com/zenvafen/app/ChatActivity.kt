/*
 * Runs a chat room screen for the room id passed in the launch intent. On start it registers a
 * broadcast receiver for room events and asks the push service to join the room. The join reply
 * fills contactList with the members already present. After that, the receiver adds or removes
 * members and appends status lines and other members' messages to the adapter. The user's own
 * messages are appended only when the send callback reports code 1002. Leaving happens in
 * onBackPressed or onDestroy: the receiver is unregistered and the push service is told to exit
 * the room.
 */
package com.zenvafen.app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velsaza.adapter.SuperSimpleAdapter2
import com.velsaza.util.LogUtil
import com.zenvafen.app.pushdata.ChatResponse
import com.zenvafen.app.pushdata.JoinRoomResponse
import com.zenvafen.app.pushdata.LeaveRoomResponse
import com.zenvafen.app.utils.toast
import com.zenvafen.lib.data.manager.DataManager
import com.zenvafen.lib.push.IRemoteCallbackListener
import com.zenvafen.lib.push.Push
import com.zenvafen.lib.push.common.PushConstants
import com.zenvafen.lib.push.netdata.SendMsg
import com.zenvafen.lib.push.netdata.UserData
import com.zenvafen.lib.ui.AppBackTitleActivity

import org.json.JSONObject

class ChatActivity : AppBackTitleActivity() {

    private lateinit var roomReceiver: RoomReceiver
    /**
     * Set by onBackPressed so that onDestroy skips a second unregisterReceiver, which would throw
     * IllegalArgumentException, and skips a second exit request.
     */
    private var roomExited = false

    override fun getContentView() = R.layout.activity_chat

    companion object {
        private const val KEY = "roomId"
        /**
         * Callers must go through this so the room id is stored under KEY, because init reads it
         * back and has no fallback.
         */
        fun show(context: Context, roomId: String) {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra(KEY, roomId)
            context.startActivity(intent)
        }
    }

    private lateinit var roomId: String
    private lateinit var adapter: ChatAdapter
    private lateinit var listView: ListView
    val gson = Gson()
    /**
     * The receiver is registered before the join request so join, leave and message events are
     * caught from then on; roomId is read before the send listener that uses it.
     */
    override fun init() {
        listView = findViewById<ListView>(R.id.listview)
        adapter = ChatAdapter(this)
        listView.adapter = adapter

        roomReceiver = RoomReceiver()
        //注册广播
        registerReceiver(roomReceiver, IntentFilter("com.zenvafen.pushlib.ROOM_MSG"))

        val dbUserInfo = DataManager.getDBUserInfo()
        roomId = intent.getStringExtra(KEY)
        findViewById<Button>(R.id.btnSend).setOnClickListener {
            // Whitespace-only input just shows a toast; nothing is sent.
            if (findViewById<EditText>(R.id.etInput).text.toString().isBlank())
                toast("请输入内容")
            else {
                // The text is captured here so the callback can later tell whether the field still
                // holds what was sent.
                val sentText = findViewById<EditText>(R.id.etInput).text.toString()
                Push.INSTANCE.sendRoomMsg(roomId, SendMsg(dbUserInfo.account, dbUserInfo.realName, sentText, System.currentTimeMillis()),
                        object : IRemoteCallbackListener.Stub() {
                            override fun callback(result: String?) {
                                // 1002: the message was sent
                                if (JSONObject(result).getInt("code") == 1002)
                                    // The remote callback may run off the UI thread, so list and
                                    // input changes are posted to it.
                                    runOnUiThread {
                                        LogUtil.d("sendRoomMsg","发送成功")
                                        // The shown time is taken on confirmation, not the
                                        // timestamp sent in SendMsg.
                                        adapter.addSrcData(WrapChatResponse(ViewType.ME,dbUserInfo.realName,sentText,System.currentTimeMillis()))
                                        adapter.notifyDataSetChanged()
                                        // Passing srcCount, one past the last index when it counts
                                        // the list items, scrolls to the newest entry.
                                        listView.smoothScrollToPosition(adapter.srcCount)
                                        // Clears the field only if the user hasn't edited it since
                                        // sending; for example, if "hi" was sent and the field now
                                        // reads "hi there", the new text is kept.
                                        if (findViewById<EditText>(R.id.etInput).text.toString() == sentText)
                                            findViewById<EditText>(R.id.etInput).text.clear()
                                    }
                            }

                        })
            }
        }

        Push.INSTANCE.sendAddRoom(intent.getStringExtra(KEY), UserData(dbUserInfo.account, dbUserInfo.realName), object : IRemoteCallbackListener.Stub() {
            override fun callback(result: String) {
                runOnUiThread {
                    val json = JSONObject(result)
                    // 1008: joined the room; msg holds the members already in it
                    if (json.getInt("code") == 1008) {
                        LogUtil.d("sendAddRoom","加入房间成功")
                        // The reply is parsed twice: once into JoinRoomResponse, then its msg
                        // field, itself a JSON array string, into the member list.
                        gson.fromJson(result, JoinRoomResponse::class.java)
                                .run {
                                    // A TypeToken is needed because List<Bean>::class cannot carry
                                    // the element type through erasure.
                                    val listType = object : TypeToken<List<JoinRoomResponse.Bean>>() {}.type
                                    val listContacts = gson.fromJson(this.msg, listType) as List<JoinRoomResponse.Bean>
                                    listContacts.forEach { contactList.add(ChatContact(it.connectId, it.data.name, it.data.account)) }
                                }
                    } else {
                        // Any code other than 1008 closes the screen; onDestroy then unregisters
                        // the receiver and sends the exit request.
                        this@ChatActivity.toast("加入房间失败")
                        finish()
                    }
                }
            }
        })
    }

    /**
     * Marks the room as exited before super finishes the activity, so the later onDestroy does no
     * second cleanup.
     */
    override fun onBackPressed() {
        //注销广播
        roomExited = true
        unregisterReceiver(roomReceiver)
        Push.INSTANCE.sendExitRoom(roomId, object : IRemoteCallbackListener.Stub() {
            override fun callback(result: String?) {

            }
        })
        super.onBackPressed()
    }

    /**
     * Covers exits that skip the back button, such as finish() after a failed join.
     */
    override fun onDestroy() {
        if (!roomExited) {
            roomExited = true
            //注销广播
            unregisterReceiver(roomReceiver)
            Push.INSTANCE.sendExitRoom(roomId, object : IRemoteCallbackListener.Stub() {
                override fun callback(result: String?) {

                }
            })
        }
        super.onDestroy()
    }

    /**
     * Holds the current members so that leave events, which are matched only by connectId, can be
     * shown with a name.
     */
    private val contactList = mutableListOf<ChatContact>()

    data class ChatContact(val connectId: String?, val name: String?, val account: String?)

    /**
     * Shows sender and text per row; the colour pair depends on whether the row is the user's own,
     * another member's, or a join/leave status.
     */
    private class ChatAdapter(context: Context) : SuperSimpleAdapter2<WrapChatResponse>(context, R.layout.item_chat) {
        private val resources = context.resources
        override fun doViewConvertViewNotNull(convertView: View?, viewHolder: ViewHolder, data: WrapChatResponse, position: Int) {
            viewHolder.get<TextView>(R.id.name).text = data.name
            viewHolder.get<TextView>(R.id.content).text = data.msg
            when (data.viewType) {
                ViewType.ME -> {
                    viewHolder.get<TextView>(R.id.name).setTextColor(resources.getColor(R.color.orange))
                    viewHolder.get<TextView>(R.id.content).setTextColor(resources.getColor(R.color.text))
                }
                ViewType.OTHER -> {
                    viewHolder.get<TextView>(R.id.name).setTextColor(resources.getColor(R.color.green))
                    viewHolder.get<TextView>(R.id.content).setTextColor(resources.getColor(R.color.text))
                }
                ViewType.STATUS -> {
                    viewHolder.get<TextView>(R.id.name).setTextColor(resources.getColor(R.color.status))
                    viewHolder.get<TextView>(R.id.content).setTextColor(resources.getColor(R.color.status))
                }
            }
        }

    }

    data class WrapChatResponse(val viewType: ViewType, val name: String?, val msg: String?, val time: Long)

    enum class ViewType {
        ME,
        OTHER,
        STATUS
    }

    /**
     * Inner, so it can reach the activity's adapter, listView, contactList and gson directly.
     */
    inner class RoomReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.zenvafen.pushlib.ROOM_MSG" == intent.action) {
                // A missing code yields -1, which matches no branch, so the broadcast is ignored.
                val code = intent.getIntExtra(PushConstants.JSON_KEY_CODE, -1)
                val msg = intent.getStringExtra("com.zenvafen.pushlib.KEY_DATA")
                when (code) {
                    // someone joined the room
                    1007 -> {
                        gson.fromJson(msg, JoinRoomResponse.Bean::class.java)
                                .run {
                                    contactList.add(ChatContact(this.connectId, this.data.name, this.data.account))
                                    addDataToAdapter(WrapChatResponse(ViewType.STATUS, this.data.name, "加入房间", System.currentTimeMillis()))
                                }
                    }
                    // someone left the room
                    1009 -> {
                        gson.fromJson(msg, LeaveRoomResponse::class.java)
                                .run {
                                    // A leave for an unknown connectId shows nothing; otherwise
                                    // the status line uses the stored name before the entry is
                                    // removed.
                                    contactList.firstOrNull { it.connectId==this.connectId }?.let { contact ->
                                        addDataToAdapter(WrapChatResponse(ViewType.STATUS, contact.name, "离开房间", System.currentTimeMillis()))
                                        contactList.remove(contact)
                                    }
                                }
                    }
                    // a chat message from another member
                    1010 -> {
                        gson.fromJson(msg, ChatResponse::class.java).run {
                            // roomMessage is a nested JSON string, so it is parsed a second time
                            // to get name, text and time.
                            gson.fromJson(this.roomMessage,ChatResponse.RoomMessage::class.java)
                                    .run {
                                        addDataToAdapter(WrapChatResponse(ViewType.OTHER,this.name,this.message,this.time))
                                    }
                        }
                    }
                }
            }
        }

        /**
         * Broadcasts registered without a handler are delivered on the main thread, so the adapter
         * is updated directly here.
         */
        private fun addDataToAdapter(wrapChatResponse: WrapChatResponse) {
            adapter.addSrcData(wrapChatResponse)
            adapter.notifyDataSetChanged()
            listView.smoothScrollToPosition(adapter.srcCount)
        }
    }
}
