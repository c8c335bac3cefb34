/*
 * Plays the course page's side of the JavaScript bridge. open logs in, taps the course tool on the
 * main screen and takes the web screen it starts. call posts a message to the bridge by
 * reflection, runs the main looper and reads back the reply the app evaluated. Callback ids come
 * from a per-test counter, so a test's first call is cb1. That lets a reply that comes later, such
 * as the face result, be read with answer. The tests cover stored key values, the user info, and
 * the screens started for face recognition and chat joining.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;

/**
 * The course page's script is the host's part here: the tests post its messages to the bridge
 * (WVJBInterface.postMessage) and read the answers the app gives to window.WVJBCallback.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewWithJsActivityTest {

    private WebViewWithJsActivity page;
    /**
     * JUnit makes a new instance for each test, so this counter and the ids restart at cb1 in
     * every test.
     */
    private int seq;

    private void open(String account) throws Exception {
        LoginActivityTest.login(account, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView learn = (GridView) main.findViewById(R.id.myLearn);
        learn.performItemClick(learn.getAdapter().getView(0, null, learn), 0, 0);   // 课程工具
        page = Apps.started(main, WebViewWithJsActivity.class);
        assertEquals(TestServer.get().baseUrl() + "annex/mobileweb/classroom", shadowOf(page.webView).getLastLoadedUrl());
    }

    /** Posts {handlerName, data, callbackId} as the page does; the answer it got, or null. */
    private JsonObject call(String handlerName, String data) throws Exception {
        String id = "cb" + (++seq);
        Object bridge = shadowOf(page.webView).getJavascriptInterface("WVJBInterface");
        // getMethod finds only public methods. setAccessible still matters when the bridge's own
        // class is not public.
        Method postMessage = bridge.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        // The data is spliced in as raw JSON, so callers pass an object literal, and a handler
        // name with a quote in it would break the message.
        postMessage.invoke(bridge, "{\"handlerName\":\"" + handlerName + "\",\"data\":" + data + ",\"callbackId\":\"" + id + "\"}");
        // Running the main looper lets any reply posted there be evaluated before it is looked
        // for.
        ShadowLooper.idleMainLooper();
        return answer(id);
    }

    /** The answer of window.WVJBCallback("id", "<json>") if that was the last script run. */
    private JsonObject answer(String id) {
        String script = shadowOf(page.webView).getLastEvaluatedJavascript();
        String head = "WVJBCallback(\"" + id + "\", ";
        // A handler that answers later, or not at all, leaves some other script as the last one,
        // and this gives null.
        if (script == null || !script.contains(head)) {
            return null;
        }
        // For WVJBCallback("cb1", "{\"status\":true}"); the slice between the head and the last
        // ");" is a quoted string literal. It is parsed once as a JSON string to unquote it, then
        // again as the object.
        String literal = script.substring(script.indexOf(head) + head.length(), script.lastIndexOf(");"));
        return JsonParser.parseString(JsonParser.parseString(literal).getAsString()).getAsJsonObject();
    }

    @Test
    public void saveDataThenGetDataReturnsTheLastValue() throws Exception {
        open("student01");
        assertTrue(call("saveData", "{\"key\":\"note\",\"value\":\"第三章 习题\"}").get("status").getAsBoolean());
        assertEquals("第三章 习题", call("getData", "{\"key\":\"note\"}").get("data").getAsString());
        call("saveData", "{\"key\":\"note\",\"value\":\"第四章\"}");
        assertEquals("第四章", call("getData", "{\"key\":\"note\"}").get("data").getAsString());
    }

    @Test
    public void getUserInfoAnswersTheLoggedInUser() throws Exception {
        open("teacher01");
        JsonObject user = call("getUserInfo", "{}").getAsJsonObject("data");
        assertEquals("teacher01", user.get("account").getAsString());
        assertEquals("王老师", user.get("realName").getAsString());
        assertEquals("信息工程系", user.get("deptName").getAsString());
    }

    @Test
    public void faceRecognitionAndJoinChatRoomOpenTheirScreens() throws Exception {
        open("student01");
        // As this is the test's first call, its id is cb1, which is read below once the result has
        // arrived.
        assertNull(call("faceRecognition", "{}"));   // answered when the face screen returns
        ShadowActivity.IntentForResult face = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CommonFaceRecognitionActivity.class.getName(), face.intent.getComponent().getClassName());
        // The result comes back as the face screen would give it, with a place and an image path
        // as extras.
        shadowOf(page).receiveResult(face.intent, Activity.RESULT_OK, new Intent()
                .putExtra(CommonFaceRecognitionActivity.SELF_LOCALTION, "实训楼301")
                .putExtra(CommonFaceRecognitionActivity.SELF_IMAGE_PATH, "/sdcard/face.jpg"));
        ShadowLooper.idleMainLooper();
        assertEquals("实训楼301", answer("cb1").getAsJsonObject("data").get("address").getAsString());

        call("joinChatRoom", "{\"sectionId\":\"sec-java-2301\"}");
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("sec-java-2301", chat.getStringExtra("roomId"));
    }
}
