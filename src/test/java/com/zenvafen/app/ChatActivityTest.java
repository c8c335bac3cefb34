/*
 * Checks two-way chat in one room between the app, logged in on the push service as a teacher, and
 * a separate PushClient logged in as a student. The student joins the room with code 2004. Opening
 * ChatActivity makes the student receive a 1007 message carrying the app user's name. A message
 * sent from the screen reaches the student as 1010, and the student's reply, sent with 2006,
 * appears in the app's list. Pressing back must send the app's own connect id to the student as
 * 1009.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenvafen.lib.push.util.PushDBUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void twoUsersInARoomSeeEachOthersMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushServiceBroadcastReceiverTest.loginOnPush("teacher01");
        // try-with-resources closes the student's connection even when an assertion fails partway.
        try (PushClient student = new PushClient("student-phone")) {
            student.login("student01");
            JSONObject member = new JSONObject().put("account", "student01").put("name", "李同学");
            student.send(new JSONObject().put("roomId", "class-2301").put("connectId", student.connectId)
                    .put("data", member.toString()).put("code", 2004));
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                    new Intent(app, ChatActivity.class).putExtra("roomId", "class-2301")).setup().get();
            // The first 1007 message the student takes must name the app's user, so the app has
            // announced itself to the room.
            assertEquals("王老师", new JSONObject(student.next(1007)).getJSONObject("data").getString("name"));

            ((EditText) chat.findViewById(R.id.etInput)).setText("同学们好");
            chat.findViewById(R.id.btnSend).performClick();
            // The message text is nested twice: a roomMessage JSON string inside the received
            // JSON.
            JSONObject said = new JSONObject(new JSONObject(student.next(1010)).getString("roomMessage"));
            assertEquals("同学们好", said.getString("message"));
            JSONObject reply = new JSONObject().put("account", "student01").put("name", "李同学")
                    .put("message", "老师好").put("time", System.currentTimeMillis());
            student.send(new JSONObject().put("roomId", "class-2301").put("connectId", student.connectId)
                    .put("roomMessage", reply.toString()).put("code", 2006));

            ListAdapter rows = ((ListView) chat.findViewById(R.id.listview)).getAdapter();
            // Two rows are expected: one message sent from the app and one reply from the student.
            Wait.until(() -> rows.getCount() == 2);
            // The rows are gathered as a set of name:message pairs, so the check does not depend
            // on which row comes first.
            Set<String> seen = new HashSet<>();
            for (int i = 0; i < rows.getCount(); i++) {
                ChatActivity.WrapChatResponse row = (ChatActivity.WrapChatResponse) rows.getItem(i);
                seen.add(row.getName() + ":" + row.getMsg());
            }
            assertEquals(new HashSet<>(java.util.Arrays.asList("王老师:同学们好", "李同学:老师好")), seen);

            chat.onBackPressed();
            // Leaving the screen must reach the student with the connect id that PushDBUtil holds
            // for this device.
            assertEquals(PushDBUtil.INSTANCE.getSelfConnectId(app), new JSONObject(student.next(1009)).getString("connectId"));
        }
    }
}
