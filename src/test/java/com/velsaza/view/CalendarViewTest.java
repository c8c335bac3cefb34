package com.velsaza.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)   // a control on its own: the app need not start
public class CalendarViewTest {

    @Test
    public void theMonthStartsOnItsWeekdayAmongTheNeighbouringMonthsDaysWithTodayMarked() {
        // a 701 x 691 px picture: seven columns of 100 px, a 53 px weekday header, rows of 106 px
        CalendarView.screenWidth = CalendarView.screenHeight = 700;
        CalendarView view = new CalendarView(RuntimeEnvironment.getApplication());
        Calendar today = Calendar.getInstance();
        today.clear();
        today.set(2024, Calendar.MARCH, 27);
        view.setCalendar(today);
        view.layout(0, 0, 701, 691);

        // 1 March 2024 is a Friday: Sunday 25 to Thursday 29 February come before it
        assertDay(view, 0, 0, 25, true);
        assertDay(view, 0, 4, 29, true);
        assertDay(view, 0, 5, 1, false);
        assertTrue(cell(view, 4, 3).isToday());    // 27 March
        assertFalse(cell(view, 0, 2).isToday());   // 27 February
        // Sunday 31 March, then 1 to 6 April
        assertDay(view, 5, 0, 31, false);
        assertDay(view, 5, 6, 6, true);

        view.nextMonth();   // April 2024 starts on a Monday
        assertEquals(Calendar.APRIL, view.getMonth());
        assertDay(view, 0, 0, 31, true);
        assertDay(view, 0, 1, 1, false);
        assertFalse(cell(view, 3, 6).isToday());   // 27 April
    }

    private static void assertDay(CalendarView view, int row, int column, int day, boolean otherMonth) {
        Cell cell = cell(view, row, column);
        assertEquals(day, cell.getDayOfMonth());
        assertEquals(otherMonth, cell instanceof CalendarView.GrayCell);
    }

    /**
     * The cell that a tap in the middle of the given row and column reports.
     */
    private static Cell cell(CalendarView view, int row, int column) {
        Cell[] tapped = new Cell[1];
        view.setOnCellTouchListener(cell -> tapped[0] = cell);
        float x = column * 100 + 50;
        float y = 53 + row * 106 + 53;
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        return tapped[0];
    }
}
