/*
 * Checks face enrolment end to end. A teacher logs in, the enrolment screen is handed a capture
 * result, and the save button is clicked; the server is then asked again for the user's face
 * record. The face helper posts its request through the shared network API and blocks on an
 * AtomicReference until the callback fills it, so the record can be compared before and after. The
 * stored image URL must end with the MD5 of the uploaded bytes, which ties the record to the exact
 * photo sent.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zenvafen.app.retrofit.IDataCallbackListener;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.app.netdata.GetFaceInfoByAccountAndAppkeyV2.GetFaceInfoByAccountAndAppkeyV2Param;
import com.zenvafen.app.netdata.GetFaceInfoByAccountAndAppkeyV2.GetFaceInfoByAccountAndAppkeyV2Request;
import com.zenvafen.app.netdata.GetFaceInfoByAccountAndAppkeyV2.GetFaceInfoByAccountAndAppkeyV2Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LessonFaceInputV2ActivityTest {

    @Test
    public void theCapturedFaceIsUploadedAndEnrolled() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        // There is no face on record yet, so a non-null record later can only come from this
        // test's upload.
        assertEquals(null, face());
        LessonFaceInputV2Activity input = Robolectric.buildActivity(LessonFaceInputV2Activity.class).setup().get();
        // The account field is prefilled from the logged-in user.
        assertEquals("teacher01", ((TextView) input.findViewById(R.id.accountInput)).getText().toString());

        byte[] image = {7, 7, 7, 7};
        // Hands the screen a capture result as the capture app would: request code 1000,
        // RESULT_OK, and the path of a temp file holding these four bytes.
        input.onActivityResult(1000, Activity.RESULT_OK, LessonSignV2ActivityTest.photo(image));
        TextView button = (TextView) input.findViewById(R.id.switchButton);
        // The button's label changes once a photo is accepted, which shows the capture result was
        // taken in.
        assertEquals("保存", button.getText().toString());
        button.performClick();
        Wait.until(input::isFinishing);
        assertEquals("信息录入成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        // Hex-encodes the digest with BigInteger and %032x so that leading zero bytes survive. For
        // example, a digest starting with byte 0x0a gives text starting "0a", 32 characters in
        // all.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(image)));
        assertTrue(face().getImgUrl().endsWith("upload/" + md5));
        // Runs the tasks still queued on the main looper before the test ends.
        ShadowLooper.idleMainLooper();
    }

    /** The logged-in user's face record, as the lesson screens ask for it. */
    private static GetFaceInfoByAccountAndAppkeyV2Response.Data face() throws InterruptedException {
        AtomicReference<GetFaceInfoByAccountAndAppkeyV2Response> answer = new AtomicReference<>();
        // The request's param object is built empty. The anonymous TypeToken subclass keeps the
        // generic type ResponseV3 of the response at run time, so the parser knows what to build.
        YZNetworkApiV3.INSTANCE.post(null, new GetFaceInfoByAccountAndAppkeyV2Request(new GetFaceInfoByAccountAndAppkeyV2Param()),
                new TypeToken<ResponseV3<GetFaceInfoByAccountAndAppkeyV2Response>>() {
                }, new IDataCallbackListener<GetFaceInfoByAccountAndAppkeyV2Response>() {
                    @Override
                    public void onSuccess(GetFaceInfoByAccountAndAppkeyV2Response bean) {
                        answer.set(bean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Turns a network failure into an AssertionError that carries the cause.
                        throw new AssertionError(throwable);
                    }
                }, disposable -> {
                });
        // Blocks until the callback has run; the AtomicReference makes the value set by the
        // callback visible to this thread.
        Wait.until(() -> answer.get() != null);
        // getData may be null, and the check made before enrolment relies on that.
        return answer.get().getData();
    }
}
