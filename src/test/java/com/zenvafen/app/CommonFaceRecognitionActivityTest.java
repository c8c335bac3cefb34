/*
 * Runs face recognition for a person with no saved face. The recognition screen first starts
 * CommonFaceInputActivity, where a face is captured and saved, and that screen finishes with
 * RESULT_OK. Once that result is handed back, the recognition screen fills in the position,
 * captures the same face again and changes its button to the confirm label. A second click then
 * finishes it with the place and the uploaded image URL in the result intent.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonFaceRecognitionActivityTest {

    @Test
    public void faceIsEnrolledFirstThenRecognisedAndHandedBackWithThePlace() throws Exception {
        LoginActivityTest.login("office01", "123456");   // no other test saves this person's face
        FaceApp.install(5);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        CommonFaceRecognitionActivity recognition = Robolectric.buildActivity(CommonFaceRecognitionActivity.class).setup().get();

        // FaceApp.started skips screens started earlier and waits until the input screen's intent
        // appears.
        Intent inputIntent = FaceApp.started(recognition, CommonFaceInputActivity.class.getName());
        CommonFaceInputActivity input = Robolectric.buildActivity(CommonFaceInputActivity.class, inputIntent).setup().get();
        // The same switchButton is clicked twice on the input screen: first to open the capture,
        // then, after the photo is returned, to save.
        input.findViewById(R.id.switchButton).performClick();
        ShadowLooper.idleMainLooper();
        FaceApp.capture(input, "office01");
        input.findViewById(R.id.switchButton).performClick();   // 保存
        ShadowLooper.idleMainLooper();
        Wait.until(input::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());

        // The screens are built separately, so the input screen's RESULT_OK is handed back by
        // hand, with no data.
        shadowOf(recognition).receiveResult(inputIntent, Activity.RESULT_OK, null);
        TextView position = (TextView) recognition.findViewById(R.id.positionTv);
        // The position text is filled asynchronously after the result arrives; an empty text means
        // it is not ready yet.
        Wait.until(() -> position.getText().length() > 0);
        TextView button = (TextView) recognition.findViewById(R.id.switchButton);
        button.performClick();
        ShadowLooper.idleMainLooper();
        FaceApp.capture(recognition, "office01");
        // Only after recognition has changed the label to the confirm text does the next click act
        // as the confirmation.
        Wait.until(() -> "确认签到".contentEquals(button.getText()));
        button.performClick();
        ShadowLooper.idleMainLooper();
        Wait.until(recognition::isFinishing);
        Intent result = shadowOf(recognition).getResultIntent();
        assertEquals("石家庄市", result.getStringExtra(CommonFaceRecognitionActivity.SELF_LOCALTION));
        String image = result.getStringExtra(CommonFaceRecognitionActivity.SELF_IMAGE_PATH);
        // The expected image value is the server's base URL followed by upload/ and 32 lowercase
        // hex digits.
        assertTrue(image, image.matches(TestServer.get().baseUrl() + "upload/[0-9a-f]{32}"));
    }
}
