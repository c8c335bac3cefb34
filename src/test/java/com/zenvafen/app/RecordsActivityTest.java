/*
 * Tests the records month view as student01. It steps month by month to the month of the seed
 * notes, checks the one note there, deletes it through the row's swipe menu, and confirms after a
 * reload that the server no longer returns it. loaded waits on the latest dialog, so it is called
 * after each action that starts a load.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RecordsActivityTest {

    @Test
    public void monthShowsItsNotesAndSwipeDeleteRemovesOne() throws Exception {
        LoginActivityTest.login("student01", "123456");
        ActivityController<RecordsActivity> controller = Robolectric.buildActivity(RecordsActivity.class).setup();
        RecordsActivity records = controller.get();
        loaded();
        // back (or on) to November 2026, the month of the seed notes
        Calendar now = Calendar.getInstance();
        // Counts the months from now back to the seed month. For March of the following year this
        // is 1 × 12 + 2 − 10 = 4 steps back; a negative count means steps forward.
        int back = (now.get(Calendar.YEAR) - 2026) * 12 + now.get(Calendar.MONTH) - Calendar.NOVEMBER;
        // signum moves i toward back from either side, and a count of 0 runs no steps.
        for (int i = 0; i != back; i += Integer.signum(back)) {
            // Left moves back a month, right moves forward.
            records.findViewById(back > 0 ? R.id.left : R.id.right).performClick();
            ShadowLooper.idleMainLooper();
            loaded();
        }
        assertEquals("2026-11", ((TextView) records.findViewById(R.id.yearMonth)).getText().toString());
        SwipeMenuListView list = (SwipeMenuListView) records.findViewById(R.id.recordListView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("借还图书", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.contentTv)).getText());

        // the row's swipe menu: [content | menu], its one item "删除"
        View row = list.getAdapter().getView(0, null, list);
        // Child 1 of the swipe row is the menu layout, and its child 0 is the delete item.
        TextView delete = (TextView) ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
        assertEquals("删除", delete.getText());
        delete.performClick();
        Wait.until(() -> list.getAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        controller.pause().resume();   // the month loads again from the server
        loaded();
        // Still empty after the reload, so the delete reached the server.
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * Waits for the month's notes: the progress dialog closes when they come.
     */
    static void loaded() throws InterruptedException {
        // Depends on the latest dialog being the load's progress dialog; it must already exist
        // when this is called.
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
