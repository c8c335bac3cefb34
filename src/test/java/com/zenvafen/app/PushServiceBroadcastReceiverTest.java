/*
 * Tests the app's push path against the local push server. loginOnPush waits for the app's socket
 * to get a connect id, logs the user in, and waits until the server lists the account as online.
 * The tests then push a notice and check the stored row, the notification's intent and the grid's
 * new-item dot. They log the same account in from a second PushClient and see push turned off on
 * this device. They also feed a token and a message through the vendor receiver, checking that the
 * token reaches the server and that the message starts its screen without posting a notification.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.zenvafen.acandroid.lib.db.DaoControllerCache;
import com.zenvafen.app.adapter.PushMessageAdapter;
import com.zenvafen.app.db.PushMessage;
import com.zenvafen.app.netdata.NoticeV2;
import com.zenvafen.app.receiver.HomePushMessageReceiver;
import com.zenvafen.lib.push.huawei.HuaweiPushReceiver;
import com.zenvafen.lib.push.util.PushDBUtil;
import com.zenvafen.lib.utils.DeviceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushServiceBroadcastReceiverTest {

    /** Once the app's socket is up (its connect id came through the gate), the user logs in on it. */
    static void loginOnPush(String account) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // An empty self connect id means the socket has not registered yet, so the login waits for
        // one.
        Wait.until(() -> !PushDBUtil.INSTANCE.getSelfConnectId(app).isEmpty());
        LoginActivityTest.login(account, "123456");
        // The server's online flag shows that the push login finished, not just the app login.
        Wait.until(() -> TestServer.get().push().online(account));
    }

    @Test
    public void aPushedNoticeIsStoredNotifiedAndDotsItsGridItem() throws Exception {
        loginOnPush("teacher01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PushMessageAdapter home = new PushMessageAdapter(main);
        // The receiver is registered on the main activity so that pushed messages reach the
        // adapter whose count is awaited below.
        new HomePushMessageReceiver(home).registerReceiver(main);
        Map<String, Object> notice = new HashMap<>();
        notice.put("id", "n7");
        notice.put("title", "期末考试安排");
        // The payload carries the notice's id, title and send time; id n7 is what the
        // notification's intent is checked for below.
        notice.put("sendDate", 1700000000000L);

        assertEquals(1, TestServer.get().push().send("teacher01", 7, "通知", "期末考试安排已发布", notice));
        Wait.until(() -> home.getCount() == 1);

        // Row 0 of the PushMessage table must hold the pushed text.
        PushMessage stored = DaoControllerCache.getDaoController(PushMessage.class).queryAll().get(0);
        assertEquals("期末考试安排已发布", stored.getMsg());
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's PendingIntent is unwrapped through its shadow to read the intent it
        // would start.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NoticeDetailV2Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("n7", ((NoticeV2.NoticeV2Response.DataBean) open.getSerializableExtra("KEY_NOTICE")).getId());
        GridView oa = (GridView) main.findViewById(R.id.oaAppGv);
        // Item 1 of the OA grid must show its new icon after the push.
        assertEquals(View.VISIBLE, oa.getAdapter().getView(1, null, oa).findViewById(R.id.newIcon).getVisibility());   // 通知
    }

    @Test
    public void loggingInOnAnotherPhoneTurnsPushOffHere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        loginOnPush("teacher01");
        String here = DeviceUtil.getDeviceUniqueId(app);
        // try-with-resources closes the second socket even if the wait inside fails.
        try (PushClient otherPhone = new PushClient("another-phone")) {
            otherPhone.login("teacher01");
            // Boolean.FALSE.equals also handles a null result, so the loop waits for an explicit
            // off.
            Wait.until(() -> Boolean.FALSE.equals(TestServer.get().push().pushOn(here)));
        }
        // The device's own push setting must follow what the server turned off.
        assertFalse(PushDBUtil.INSTANCE.isOpenPush(app));
    }

    @Test
    public void aVendorTokenIsSyncedAndAVendorMessageOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        loginOnPush("teacher01");
        HuaweiPushReceiver vendor = new HuaweiPushReceiver();   // as the vendor's SDK calls it
        vendor.onToken(app, "hms-token-1", null);
        // The server must end up storing the vendor token as this device's connect id.
        Wait.until(() -> "hms-token-1".equals(TestServer.get().push().connectId(DeviceUtil.getDeviceUniqueId(app))));

        JSONObject message = new JSONObject().put("msgId", "m1").put("title", "短消息").put("msg", "王老师: 明天开会")
                .put("msgType", 3).put("time", System.currentTimeMillis());
        // The vendor payload wraps the message as a JSON string under "msg", sent as UTF-8 bytes
        // so the Chinese text survives.
        vendor.onPushMsg(app, new JSONObject().put("msg", message.toString()).toString().getBytes("UTF-8"), new Bundle());
        // Runs the main-thread work the receiver posted, which starts the screen.
        ShadowLooper.idleMainLooper();
        assertEquals(MessageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The message opens MessageActivity directly and posts no notification.
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }
}
