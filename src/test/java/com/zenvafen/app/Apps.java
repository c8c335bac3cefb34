package com.zenvafen.app;

import static org.junit.Assert.assertEquals;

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
 * Opens an app item's screen through Setting's route, as a tap in the app grid does, reads
 * the text of a list row and pulls a paged list up.
 */
final class Apps {

    static <T extends Activity> T open(String label, Class<T> screen) {
        Intent intent = Setting.getInstance().getIntent(RuntimeEnvironment.getApplication(), new AppItem(label, 0));
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // the tap was counted for the often-used items, in a static that outlives the test: forget it
        AbsSetting.clearOftenUsedDB();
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
}
