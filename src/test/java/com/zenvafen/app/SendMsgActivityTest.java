/*
 * Drives the message compose screen. A teacher sends a message to a student picked through the
 * intent that to builds, and the student's inbox is then checked for it. A second test checks the
 * toasts that refuse a send with no receiver or no title. Both tests rely on the login helper
 * switching the current user between steps.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvafen.db.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SendMsgActivityTest {

    @Test
    public void sentMessageIsListedUnreadInTheReceiversInbox() throws Exception {
        // The nanosecond suffix makes the title unique, so the inbox row found later is this run's
        // message and not one left by an earlier test against the same per-JVM server.
        String title = "班会通知" + System.nanoTime();
        LoginActivityTest.login("teacher01", "123456");
        SendMsgActivity send = Robolectric.buildActivity(SendMsgActivity.class, to("student01", "李同学")).setup().get();
        ((EditText) send.findViewById(R.id.ed_title)).setText(title);
        ((EditText) send.findViewById(R.id.ed_content)).setText("周三下午第四节在305开班会。");
        send.findViewById(R.id.activity_title_rightimg).performClick();
        // The screen finishing is taken as the sign that the send has gone through. Switching
        // users before that would race the request.
        Wait.until(send::isFinishing);

        LoginActivityTest.login("student01", "123456");
        ListView inbox = MessageActivityTest.list(Robolectric.buildActivity(MessageActivity.class).setup().get());
        Wait.until(() -> MessageActivityTest.row(inbox, title) > 0);
        assertEquals("未读", MessageActivityTest.text(inbox, MessageActivityTest.row(inbox, title), R.id.tv_status));
        assertEquals("王老师", MessageActivityTest.text(inbox, MessageActivityTest.row(inbox, title), R.id.tv_receiver));
    }

    @Test
    public void noReceiverOrNoTitleIsRefused() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        // Built without the extra, the screen has no receivers. The latest toast is then the
        // receiver refusal, even though the title is empty too.
        SendMsgActivity send = Robolectric.buildActivity(SendMsgActivity.class).setup().get();
        send.findViewById(R.id.activity_title_rightimg).performClick();
        assertEquals("发送账号为空", ShadowToast.getTextOfLatestToast());

        send = Robolectric.buildActivity(SendMsgActivity.class, to("student01", "李同学")).setup().get();
        ((EditText) send.findViewById(R.id.ed_content)).setText("没有标题");
        send.findViewById(R.id.activity_title_rightimg).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请填写标题!", ShadowToast.getTextOfLatestToast());
        // A refused send leaves the screen open, so the user can still add the title.
        assertFalse(send.isFinishing());
    }

    /**
     * How the contact list opens this screen with receivers picked.
     */
    static Intent to(String account, String name) {
        // The receivers go in as one ArrayList under KEY_DATA. Each Contact carries the account
        // the message is sent to and the name shown for it.
        Contact contact = new Contact();
        contact.setAccount(account);
        contact.setName(name);
        ArrayList<Contact> contacts = new ArrayList<>();
        contacts.add(contact);
        return new Intent(RuntimeEnvironment.getApplication(), SendMsgActivity.class).putExtra("KEY_DATA", contacts);
    }
}
