/*
 * Covers a student signing in to a lesson with location and face checks, and supplies the capture
 * helpers that the face enrolment test also uses. The test grants fine location, enables GPS in
 * the shadow LocationManager, opens the sign list and pins the server clock five minutes after the
 * start of the second day's first lesson before tapping sign-in. It then hands the sign screen a
 * face that does not match and then one that does, confirms, and checks the sign status by
 * reloading the list.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LessonSignV2ActivityTest {

    /** request code of the face capture app */
    private static final int CAPTURE = 1000;

    @After
    public void realTime() {
        TestServer.get().setClock(System::currentTimeMillis);
    }

    /** What the face capture app (another program) hands back: the path of the photo it took. */
    static Intent photo(byte[] image) throws Exception {
        // Each call writes a new temp file, so two results never share a path.
        File file = File.createTempFile("face", ".png");
        Files.write(file.toPath(), image);
        return new Intent().putExtra("photoPath", file.getPath());
    }

    static byte[] enrolledFaceOfStudent01() throws Exception {
        // Reads the student's enrolled photo from the test resources; a missing resource gives a
        // null stream and a NullPointerException on the next line.
        try (InputStream in = LessonSignV2ActivityTest.class.getResourceAsStream("/face-student01.png")) {
            // available() is taken as the full length, and the assert checks that one read filled
            // the whole array, so a short read fails at once.
            byte[] image = new byte[in.available()];
            assertEquals(image.length, in.read(image));
            return image;
        }
    }

    @Test
    public void locatedAndRecognisedTheStudentSignsInToTheLesson() throws Exception {
        LoginActivityTest.login("student01", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LessonSignListV2Activity list = LessonSignListV2ActivityTest.lessons();
        long start = Long.parseLong(LessonSignListV2ActivityTest.data(list, 1, 0).getCourseStartTime());
        // Five minutes after the start lies inside the sign-in window.
        TestServer.get().setClock(() -> start + 5 * 60 * 1000);
        LessonSignListV2ActivityTest.lesson(list, 1, 0).findViewById(R.id.signIn).performClick();
        Wait.until(() -> shadowOf(list).peekNextStartedActivity() != null);

        LessonSignV2Activity sign = Apps.started(list, LessonSignV2Activity.class);
        // Runs queued main-looper work so that the position label is filled before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("石家庄市", ((TextView) sign.findViewById(R.id.positionTv)).getText().toString());

        // Three arbitrary bytes do not match the enrolled face, so the screen reports a failed
        // match.
        sign.onActivityResult(CAPTURE, Activity.RESULT_OK, photo(new byte[]{1, 2, 3}));
        Wait.until(() -> "签到失败,你是用户本人吗?".equals(ShadowToast.getTextOfLatestToast()));
        sign.onActivityResult(CAPTURE, Activity.RESULT_OK, photo(enrolledFaceOfStudent01()));
        Button button = (Button) sign.findViewById(R.id.switchButton);
        // The button's label switches to the confirm text only after a face has matched.
        Wait.until(() -> "确认签到".equals(button.getText().toString()));

        button.performClick();
        Wait.until(sign::isFinishing);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        // A status of "1" after reloading the list shows that the sign-in reached the server.
        assertEquals("1", LessonSignListV2ActivityTest.data(LessonSignListV2ActivityTest.lessons(), 1, 0).getSignStatus());
        ShadowLooper.idleMainLooper();
    }
}
