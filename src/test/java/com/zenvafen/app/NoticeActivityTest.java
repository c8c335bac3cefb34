/*
 * Tests the notice lists against the test server: the staff list's first page, a row tap that
 * starts the detail, a reload on coming back that adds no rows, and a pull-up that loads the
 * second page. It also checks a student's school notice list. Each test logs in, finds the list
 * fragment by R.id.main_fragment and waits on the adapter's count, because the data loads
 * asynchronously.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.zenvafen.app.netdata.Notice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Test
    public void listPagesAndComingBackAddsNoRows() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        ActivityController<NoticeActivity> controller = Robolectric.buildActivity(NoticeActivity.class).setup();
        NoticeActivity.NoticeFragment list = (NoticeActivity.NoticeFragment)
                controller.get().getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        Wait.until(() -> list.getAdapter().getCount() == 15);   // 17 notices for staff, 15 a page
        assertEquals("关于2027年元旦放假安排的通知", list.getAdapter().getSrcItem(0).getTitle());

        list.getInnerListView().performItemClick(null, 1, 0);   // row 0 (position 0 is the list's header)
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the tapped notice as a Serializable under KEY_NOTICE, and the
        // first row's id is 101.
        assertEquals(101, ((Notice.NoticeResponse.NotifyNormal) detail.getSerializableExtra("KEY_NOTICE")).getNoticeId());

        controller.pause().resume();   // back from the detail: the page loads again
        // Taken right after resume, the latest dialog is the reload's loading dialog, so its
        // closing marks the reload as done.
        Dialog loading = ShadowDialog.getLatestDialog();
        Wait.until(() -> !loading.isShowing());
        // The count is still 15, not 30: the reload replaces the page instead of appending to it.
        assertEquals(15, list.getAdapter().getCount());

        Apps.pullUp(list.getPullToRefreshListView());   // the next page
        // The second page also replaces the rows: 17 notices minus the 15 on page one leaves 2.
        Wait.until(() -> list.getAdapter().getCount() == 2);
        assertEquals("秋季学期开学通知", list.getAdapter().getSrcItem(1).getTitle());
    }

    @Test
    public void schoolNoticesComeFromTheGroupSystem() throws Exception {
        LoginActivityTest.login("student01", "123456");
        SchoolNoticeActivity activity = Robolectric.buildActivity(SchoolNoticeActivity.class).setup().get();
        SchoolNoticeActivity.SchoolNoticeFragment list = (SchoolNoticeActivity.SchoolNoticeFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // The student sees three notices from this source.
        Wait.until(() -> list.getAdapter().getCount() == 3);
        assertEquals("集团2027年工作会议的公告", list.getAdapter().getSrcItem(0).getTitle());
    }
}
