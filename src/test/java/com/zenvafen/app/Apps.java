package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvafen.app.common.AbsSetting;
import com.zenvafen.app.common.AppItem;
import com.zenvafen.app.common.Setting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens an app item's screen through Setting's route, as a tap in the app grid does, or the
 * screen that another one started, reads the text of a list row and pulls a paged list up or down.
 */
final class Apps {

    static <T extends Activity> T open(String label, Class<T> screen) {
        Intent intent = Setting.getInstance().getIntent(RuntimeEnvironment.getApplication(), new AppItem(label, 0));
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // the tap was counted for the often-used items, in a static that outlives the test: forget it
        AbsSetting.clearOftenUsedDB();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that {@code from} started last, once it is seen to be {@code screen}. */
    static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Adapter adapter, int position, ViewGroup parent, int id) {
        View row = adapter.getView(position, null, parent);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Drags the list up from its last row, as a finger asking for the next page does.
     */
    static void pullUp(PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        for (int i = 0; i < 20 && rows.getLastVisiblePosition() < rows.getCount() - 1; i++) {
            rows.scrollListBy(rows.getHeight() / 2);   // on to the last row
        }
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /**
     * Drags the list down from its first row, as a finger asking for the previous page does.
     */
    static void pullDown(PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        for (int i = 0; i < 20 && (rows.getFirstVisiblePosition() > 0 || rows.getChildAt(0).getTop() < 0); i++) {
            rows.scrollListBy(-rows.getHeight() / 2);   // back to the first row
        }
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + 600, 0));
    }
}
