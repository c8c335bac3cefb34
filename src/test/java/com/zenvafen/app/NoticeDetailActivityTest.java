/*
 * Checks two notice detail screens against the test server. The first test signs a notice as
 * office01, then opens the same intent again to see that the signed state comes back from the
 * server and not from the first screen. The second opens a student's former notice in the V2
 * detail and, after the list reloads on resume, finds the tapped row's status changed from "0" to
 * "1". tapNotice builds the notice list and returns the intent that a row tap starts.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvafen.app.FormerNoticeActivity.FormerNoticeFragement;
import com.zenvafen.app.netdata.NoticeV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NoticeDetailActivityTest {

    @Test
    public void signingTheNoticeIsKeptOnTheServer() throws Exception {
        LoginActivityTest.login("office01", "123456");
        // Row 1 is the second notice in the list.
        Intent detail = tapNotice(1);
        NoticeDetailActivity first = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        CheckBox sign = (CheckBox) first.findViewById(R.id.hasSignIn);
        // The sign box stays hidden until the detail has loaded, so its visibility shows when the
        // fields can be read.
        Wait.until(() -> sign.getVisibility() == View.VISIBLE);
        assertEquals("期末考试安排", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("签到", sign.getText().toString());
        assertEquals(1, ((ListView) first.findViewById(R.id.annexListView)).getCount());

        sign.performClick();
        Wait.until(() -> "已签到".equals(sign.getText().toString()));
        // Once signed, the box is no longer clickable, so a second tap cannot undo the signing.
        assertFalse(sign.isClickable());

        // opened again, the server says it is signed
        CheckBox again = (CheckBox) Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get()
                .findViewById(R.id.hasSignIn);
        Wait.until(() -> again.getVisibility() == View.VISIBLE);
        assertEquals("已签到", again.getText().toString());
    }

    @Test
    public void formerNoticeOpensTheV2DetailWhichMarksItRead() throws Exception {
        LoginActivityTest.login("student01", "123456");
        ActivityController<FormerNoticeActivity> controller = Robolectric.buildActivity(FormerNoticeActivity.class).setup();
        FormerNoticeFragement list = (FormerNoticeFragement)
                controller.get().getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        Wait.until(() -> list.getAdapter().getCount() == 3);
        // The object reference is kept so the reload below can be detected by identity.
        NoticeV2.NoticeV2Response.DataBean tapped = list.getAdapter().getSrcItem(0);
        assertEquals("0", tapped.getStatus());

        list.getInnerListView().performItemClick(null, 1, 0);
        NoticeDetailV2Activity detail = Apps.started(controller.get(), NoticeDetailV2Activity.class);
        TextView author = (TextView) detail.findViewById(R.id.author);
        Wait.until(() -> "集团安全部".equals(author.getText().toString()));
        assertEquals(1, ((ListView) detail.findViewById(R.id.annexListView)).getCount());

        controller.pause().resume();   // back on the list, which loads again
        // The reload puts new objects in the list, so a different reference at row 0 means the
        // list has been refilled. Waiting on it keeps the status check from reading the old row.
        Wait.until(() -> list.getAdapter().getSrcItem(0) != tapped);
        assertEquals("1", list.getAdapter().getSrcItem(0).getStatus());
    }

    /**
     * Opens the notice list and taps the row, giving the detail's intent.
     */
    private static Intent tapNotice(int row) throws InterruptedException {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        NoticeActivity.NoticeFragment list = (NoticeActivity.NoticeFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // A count above row means index row has loaded.
        Wait.until(() -> list.getAdapter().getCount() > row);
        // Position 0 is the list header, so data row n is clicked at position n + 1.
        list.getInnerListView().performItemClick(null, row + 1, 0);
        // getNextStartedActivity also takes the intent off the shadow's queue of started
        // activities.
        return shadowOf(activity).getNextStartedActivity();
    }
}
