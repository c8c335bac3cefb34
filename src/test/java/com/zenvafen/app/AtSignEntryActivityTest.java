package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.zenvafen.app.common.AbsSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AtSignEntryActivityTest {

    @After
    public void forgetTheTaps() {
        AbsSetting.clearOftenUsedDB();   // the often-used counts outlive a test: AbsSetting holds them statically
    }

    /**
     * Taps 人脸考勤 on the main screen (face module installed and up to date) and returns the screen
     * it opens: enrolment for a person the server knows no face of, otherwise signing.
     */
    static Intent tapFaceSign(MainActivity main) throws Exception {
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the started list is the whole application's: skip the screens started before
        }
        GridView common = (GridView) main.findViewById(R.id.myAppGv);
        common.performItemClick(common.getAdapter().getView(0, null, common), 0, 0);   // 人脸考勤
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Captures and enrols person's face on the enrolment screen; returns the signing screen it opens.
     */
    static Intent enrol(Intent entryIntent, String person) throws Exception {
        AtSignEntryActivity entry = Robolectric.buildActivity(AtSignEntryActivity.class, entryIntent).setup().get();
        entry.findViewById(R.id.getFaceDiscernLayout).performClick();
        ShadowLooper.idleMainLooper();
        FaceApp.capture(entry, person);
        entry.findViewById(R.id.inputMessageLayout).performClick();
        ShadowLooper.idleMainLooper();
        Wait.until(entry::isFinishing);
        return shadowOf(entry).getNextStartedActivity();
    }

    /** The signing screen for a logged-in person, enrolling the face first if the server has none. */
    static Intent signScreen(String account) throws Exception {
        LoginActivityTest.login(account, "123456");
        FaceApp.install(5);
        Intent next = tapFaceSign(Robolectric.buildActivity(MainActivity.class).setup().get());
        return AtSignEntryActivity.class.getName().equals(next.getComponent().getClassName()) ? enrol(next, account) : next;
    }

    @Test
    public void personWithoutFaceEnrolsThenGoesStraightToSigning() throws Exception {
        LoginActivityTest.login("student01", "123456");   // no other test enrols this person's face
        FaceApp.install(5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent entry = tapFaceSign(main);
        assertEquals(AtSignEntryActivity.class.getName(), entry.getComponent().getClassName());

        Intent confirm = enrol(entry, "student01");
        assertEquals(AtSignConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("人脸信息录入成功", ShadowToast.getTextOfLatestToast());
        String photoUrl = confirm.getStringExtra("photoUrl");
        assertTrue(photoUrl, photoUrl.matches(TestServer.get().baseUrl() + "upload/[0-9a-f]{32}"));

        Intent again = tapFaceSign(main);
        assertEquals(AtSignConfirmActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(photoUrl, again.getStringExtra("photoUrl"));
    }
}
