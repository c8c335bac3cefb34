/*
 * Tests the lesson sign-in list and provides helpers that the sign-in and face tests reuse.
 * lessons opens the screen and waits for its progress dialog to close; lesson and data return a
 * lesson's row view and its schedule bean by day and position, with days counted from Monday as 0.
 * Some tests move the test server's clock, and the @After method puts it back on real time so one
 * test's clock cannot leak into the next.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.zenvafen.app.common.AppItem;
import com.zenvafen.app.netdata.GetStudentScheduleByNowV2.GetStudentScheduleByNowV2Response.DataBean.ScheduleWeekBean.ScheduleDayBean;
import com.zenvafen.server.LocalServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LessonSignListV2ActivityTest {

    @After
    public void realTime() {
        // Puts the shared server's clock back on real time after each test, since some tests pin
        // it to a lesson's start.
        TestServer.get().setClock(System::currentTimeMillis);
    }

    /**
     * The lesson sign screen of the logged-in user, once it has loaded: this week's lessons and the
     * user's face info have both come (the screen's progress dialog is gone only then).
     */
    static LessonSignListV2Activity lessons() throws InterruptedException {
        LessonSignListV2Activity screen = Apps.open(AppItem.Text.APP_LESSON_SIGN, LessonSignListV2Activity.class);
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A screen with no day groups fails here rather than in the callers' index lookups.
        assertTrue(screen.listView.getExpandableListAdapter().getGroupCount() > 0);
        return screen;
    }

    static View lesson(LessonSignListV2Activity screen, int day, int n) {
        // Builds a fresh child view on each call, bound to the adapter's current data, so callers
        // fetch it again after the data changes.
        return screen.listView.getExpandableListAdapter().getChildView(day, n, false, null, screen.listView);
    }

    static ScheduleDayBean data(LessonSignListV2Activity screen, int day, int n) {
        return (ScheduleDayBean) screen.listView.getExpandableListAdapter().getChild(day, n);
    }

    @Test
    public void thisWeeksLessonsByDayAndAGoodRatingStays() throws Exception {
        LoginActivityTest.login("student01", "123456");
        LessonSignListV2Activity screen = lessons();
        ExpandableListAdapter days = screen.listView.getExpandableListAdapter();
        // This student's week has five day groups.
        assertEquals(5, days.getGroupCount());
        assertEquals("周一(您有2节课!)", days.getGroup(0));
        assertEquals("周四(您有2节课!)", days.getGroup(3));
        assertEquals("课程：高等数学", ((TextView) lesson(screen, 0, 0).findViewById(R.id.lessonName)).getText().toString());
        assertEquals("教师：王老师", ((TextView) lesson(screen, 0, 0).findViewById(R.id.teacherName)).getText().toString());

        lesson(screen, 4, 0).findViewById(R.id.goodReputation).performClick();
        Wait.until(() -> "评教成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening the screen loads the data again, so a score of 100 shows the rating was stored
        // and not only displayed.
        assertEquals("100", data(lessons(), 4, 0).getTeachingEvaluationScore());
        // Once rated, the lesson's rating button is hidden.
        assertEquals(View.GONE, lesson(lessons(), 4, 0).findViewById(R.id.goodReputation).getVisibility());
    }

    @Test
    public void aLessonStartingNowCanBeSignedOneStartingInAnHourCannot() throws Exception {
        LocalServer server = TestServer.get();
        LoginActivityTest.login("student01", "123456");
        LessonSignListV2Activity screen = lessons();
        // The course start time is epoch milliseconds held as text; the server clock is set
        // relative to it.
        long start = Long.parseLong(data(screen, 2, 0).getCourseStartTime());

        // One hour before the start lies outside the window the expected message names, 15 minutes
        // either side of the start.
        server.setClock(() -> start - 60 * 60 * 1000);
        // Counting toasts first lets the wait tell this click's toast apart from any left by
        // earlier steps.
        int toasts = ShadowToast.shownToastCount();
        lesson(screen, 2, 0).findViewById(R.id.signIn).performClick();
        Wait.until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("不在签到时间内,签到时间在开课前15分钟到开课后15分钟内", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        server.setClock(() -> start);
        lesson(screen, 2, 0).findViewById(R.id.signIn).performClick();
        // This uses peek rather than get, so the wait does not consume the intent that is checked
        // next.
        Wait.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LessonSignV2Activity.class.getName(), next.getComponent().getClassName());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aTeacherSeesTheLessonsTheyGive() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        LessonSignListV2Activity screen = lessons();
        // The teacher's Wednesday holds two lessons, one for each of the two classes named.
        assertEquals("周三(您有2节课!)", screen.listView.getExpandableListAdapter().getGroup(2));   // 2301's and 2302's
        // The sign-in button is hidden on a teacher's row.
        assertEquals(View.GONE, lesson(screen, 2, 1).findViewById(R.id.signIn).getVisibility());   // no signing for the teacher
    }
}
