/*
 * Checks paging of the attendance history list. A student opens it, the test waits for a first
 * page of twenty rows, and then it drives pulls down and up, using the sign-in times of rows to
 * tell pages apart. String compareTo on the sign-time text is taken as time order. Position 0 is
 * the pull list's header, so rows start at position 1.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvafen.app.common.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class LessonHistoryV2ActivityTest {

    @Test
    public void signInsComeNewestFirstTwentyAPageAndPullsGoToTheNextAndPreviousPage() throws Exception {
        LoginActivityTest.login("student01", "123456");
        LessonHistoryV2Activity history = Apps.open(AppItem.Text.APP_ATTENDANCE, LessonHistoryV2Activity.class);
        // The screen's first fragment holds the list.
        LessonHistoryV2Activity.LessonHistoryFragment fragment = (LessonHistoryV2Activity.LessonHistoryFragment) history.getSupportFragmentManager().getFragments().get(0);
        PullToRefreshListView pull = fragment.getPullToRefreshListView();
        ListView list = fragment.getInnerListView();
        Wait.until(() -> list.getAdapter().getCount() == 20 + 2);   // a page between the pull list's header and footer
        assertTrue(Apps.text(list.getAdapter(), 1, list, R.id.lessonName).startsWith("课程名称："));
        String newest = signTime(list, 1);
        String lastOfPage = signTime(list, 20);
        // Newest first: the time in row 1 sorts after the time in row 20.
        assertTrue(newest.compareTo(lastOfPage) > 0);

        Apps.pullDown(pull);   // no page before the first: the first again
        Wait.until(() -> !pull.isRefreshing());
        assertEquals(newest, signTime(list, 1));

        Apps.pullUp(pull);
        // A pull up swaps in the next page. Fewer than twenty rows means the last page, and its
        // first row must be older than the first page's last row.
        Wait.until(() -> list.getAdapter().getCount() < 20 + 2);   // the rest, in place of the first page
        assertTrue(list.getAdapter().getCount() > 2);
        assertTrue(lastOfPage.compareTo(signTime(list, 1)) > 0);

        Apps.pullDown(pull);
        Wait.until(() -> list.getAdapter().getCount() == 20 + 2);   // back to the first page
        assertEquals(newest, signTime(list, 1));
    }

    /**
     * Reads the sign-time text from the row view the adapter builds for that position.
     */
    private static String signTime(ListView list, int position) {
        return Apps.text(list.getAdapter(), position, list, R.id.signTime);
    }
}
