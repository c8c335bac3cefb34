/*
 * Tests the note editor reached from the records month. The first test records the month's count,
 * adds a plan note with times picked in the dialogs and answers the calendar prompt. It then waits
 * for the month to reload with one more row, checks the stored start instant, edits the content
 * and checks that the start is unchanged. The second test shows that empty content is refused with
 * a toast and the editor stays open. pick drives the date-and-time dialog; find searches the
 * adapter's source items by content.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.WrapperListAdapter;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zenvafen.app.adapter.RecordAdapter;
import com.zenvafen.lib.utils.TimeFormatUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RecordAddOrModifyActivityTest {

    @Test
    public void addedNoteShowsInItsMonthWithItsTimesAndCanBeEdited() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        ActivityController<RecordsActivity> controller = Robolectric.buildActivity(RecordsActivity.class).setup();
        RecordsActivity records = controller.get();
        SwipeMenuListView list = (SwipeMenuListView) records.findViewById(R.id.recordListView);
        RecordsActivityTest.loaded();
        // Read after loading, so the later wait compares against the month's full count.
        int before = list.getAdapter().getCount();   // this month's notes so far

        records.findViewById(R.id.activity_title_rightimg).performClick();   // '+'
        RecordAddOrModifyActivity add = Apps.started(records, RecordAddOrModifyActivity.class);
        pick(add.findViewById(R.id.startTime), 14, 30);   // today
        pick(add.findViewById(R.id.endTime), 15, 30);
        ((EditText) add.findViewById(R.id.content)).setText("交期末试卷");
        // Marks the note as a plan, which is what brings up the calendar prompt after saving.
        add.findViewById(R.id.plan).performClick();
        add.findViewById(R.id.activity_title_rightimg).performClick();   // save
        // a plan note offers a calendar reminder; the screen closes either way
        Wait.until(() -> "是否添加到日历提醒".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the button's posted work so the toast and the finish can be checked.
        ShadowLooper.idleMainLooper();
        // the calendar provider is the host's: none under Robolectric, so the reminder is not added
        assertEquals("添加日历提醒失败", ShadowToast.getTextOfLatestToast());
        // The editor closes even though the reminder failed.
        assertTrue(add.isFinishing());

        controller.pause().resume();   // back on the month, which loads again
        Wait.until(() -> list.getAdapter().getCount() == before + 1);
        // The list's adapter is a wrapper; the RecordAdapter under it holds the source items.
        RecordAdapter notes = (RecordAdapter) ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter();
        int row = find(notes, "交期末试卷");
        Calendar start = Calendar.getInstance();
        // Builds today at 14:30:00 with milliseconds set to zero, the instant the picker chose;
        // the note stores it as epoch millis in a String.
        start.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), 14, 30, 0);
        start.set(Calendar.MILLISECOND, 0);
        assertEquals(start.getTimeInMillis(), Long.parseLong(notes.getSrcItem(row).getStart()));

        // a tap opens it for editing; the times stay as they were
        list.performItemClick(null, row, row);
        RecordAddOrModifyActivity edit = Apps.started(records, RecordAddOrModifyActivity.class);
        // The edit screen shows the same instant in the app's yMdHm format.
        assertEquals(TimeFormatUtil.yMdHm.format(start.getTime()), ((EditText) edit.findViewById(R.id.startTime)).getText().toString());
        ((EditText) edit.findViewById(R.id.content)).setText("交期末试卷和成绩");
        edit.findViewById(R.id.activity_title_rightimg).performClick();
        // Waits for the editor to close after saving the edit.
        Wait.until(edit::isFinishing);

        controller.pause().resume();
        // notes is the adapter taken before the reload, so this relies on the reload refilling
        // that same adapter.
        Wait.until(() -> find(notes, "交期末试卷和成绩") >= 0);
        assertEquals(start.getTimeInMillis(), Long.parseLong(notes.getSrcItem(find(notes, "交期末试卷和成绩")).getStart()));
    }

    @Test
    public void emptyContentIsRefused() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        RecordAddOrModifyActivity add = Robolectric.buildActivity(RecordAddOrModifyActivity.class).setup().get();
        pick(add.findViewById(R.id.startTime), 9, 0);
        pick(add.findViewById(R.id.endTime), 10, 0);
        add.findViewById(R.id.activity_title_rightimg).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the editor open.
        assertFalse(add.isFinishing());
    }

    /**
     * Linear search over the source items; it returns -1 when no content matches, which keeps the
     * wait above going.
     */
    private static int find(RecordAdapter notes, String content) {
        for (int i = 0; i < notes.getSrcCount(); i++) {
            if (content.equals(notes.getSrcItem(i).getContent())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Picks today at hour:minute in the field's time picker.
     */
    private static void pick(View field, int hour, int minute) {
        field.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup pickers = (ViewGroup) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);   // date, then time
        // Child 1 of the container is the TimePicker; the date picker at child 0 is left at today.
        TimePicker time = (TimePicker) pickers.getChildAt(1);
        time.setHour(hour);
        time.setMinute(minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work so the field holds the picked time before the next step.
        ShadowLooper.idleMainLooper();
    }
}
