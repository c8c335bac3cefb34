/*
 * Drives face sign-in end to end against the test server. It reaches the signing screen through
 * AtSignEntryActivityTest.signScreen, grants location and turns GPS on, and answers the face
 * capture first with another person's photo and then with the enrolled person's photo. The wrong
 * face must leave the screen open with a failure toast. The right face finishes the screen, opens
 * the history detail, and the same record then heads the history list. AbsSetting holds the
 * often-used counts from grid taps statically, so they are cleared after each test.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvafen.app.common.AbsSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AtSignConfirmActivityTest {

    @After
    public void forgetTheTaps() {
        AbsSetting.clearOftenUsedDB();   // the often-used counts outlive a test: AbsSetting holds them statically
    }

    @Test
    public void onlyTheEnrolledFaceSignsAndTheSignInShowsInHistory() throws Exception {
        Intent sign = AtSignEntryActivityTest.signScreen("teacher01");
        // The permission and the enabled GPS provider are set before setup(), so the screen finds
        // location available from its first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AtSignConfirmActivity confirm = Robolectric.buildActivity(AtSignConfirmActivity.class, sign).setup().get();
        // Runs the main-thread work posted during setup, so the address text is filled before it
        // is read and compared with the expected city.
        ShadowLooper.idleMainLooper();
        String address = ((TextView) confirm.findViewById(R.id.addressTv)).getText().toString();
        assertEquals("石家庄市", address);

        confirm.findViewById(R.id.startFaceDiscernLayout).performClick();
        ShadowLooper.idleMainLooper();
        FaceApp.capture(confirm, "office01");
        // The toast count is taken before the confirm tap, so the wait below ends only on a new
        // toast and not on one left over from enrolment.
        int toasts = ShadowToast.shownToastCount();
        confirm.findViewById(R.id.confirmTv).performClick();
        ShadowLooper.idleMainLooper();
        Wait.until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("签到失败,你是用户本人吗?", ShadowToast.getTextOfLatestToast());
        // A rejected face must not close the screen, which is what lets the same screen be used
        // for the second attempt below.
        assertFalse(confirm.isFinishing());

        // The capture has to be opened again: FaceApp.capture waits for a new capture screen to be
        // started and then answers it with this person's photo.
        confirm.findViewById(R.id.startFaceDiscernLayout).performClick();
        ShadowLooper.idleMainLooper();
        FaceApp.capture(confirm, "teacher01");
        confirm.findViewById(R.id.confirmTv).performClick();
        ShadowLooper.idleMainLooper();
        Wait.until(confirm::isFinishing);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        Intent detail = shadowOf(confirm).getNextStartedActivity();
        assertEquals(AtHistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        AtHistoryDetailActivity shown = Robolectric.buildActivity(AtHistoryDetailActivity.class, detail).setup().get();
        String time = ((TextView) shown.findViewById(R.id.timeTv)).getText().toString();
        // The detail screen shows the same address the signing screen showed, so the record
        // carries the place that was read at sign-in.
        assertEquals(address, ((TextView) shown.findViewById(R.id.addressTv)).getText().toString());

        // what the history button opens: the newest record on top, a tap opens it
        AtHistoryActivity history = Robolectric.buildActivity(AtHistoryActivity.class, new Intent().putExtras(sign)).setup().get();
        // The list sits in the history screen's first fragment, and it fills asynchronously.
        ListView list = ((AtHistoryActivity.AtHistoryFragment) history.getSupportFragmentManager().getFragments().get(0)).getInnerListView();
        // The adapter also counts the pull list's header and footer, so a count above two means at
        // least one record. Position 1 is the first record after the header.
        Wait.until(() -> list.getAdapter().getCount() > 2);
        View top = list.getAdapter().getView(1, null, list);
        assertEquals("时间:" + time, ((TextView) top.findViewById(R.id.time_tv)).getText().toString());
        assertEquals("签到类型:人脸考勤", ((TextView) top.findViewById(R.id.type_tv)).getText().toString());
        list.performItemClick(top, 1, 0);
        Intent opened = shadowOf(history).getNextStartedActivity();
        // The opened intent carries the same image URL and time as the detail opened straight
        // after signing, which shows the top row is that sign-in.
        assertEquals(detail.getStringExtra("KEY_IMG_URL"), opened.getStringExtra("KEY_IMG_URL"));
        assertEquals(time, opened.getStringExtra("KEY_TIME"));
    }
}
