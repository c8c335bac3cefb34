/*
 * Tests the message list screen: a message turning from unread to read when opened, the receiver
 * column of the sent segment, and deleting a row. It also holds list helpers that the detail test
 * reuses. Rows are found by title rather than by fixed position: row unwraps the list adapter down
 * to the message adapter and maps a source index to a list position one higher, past the pull
 * header. Views are read by id through Apps.text or found by their shown text with find.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.velsaza.adapter.SuperSimpleAdapter;
import com.zenvafen.acandroid.lib.db.DaoControllerCache;
import com.zenvafen.app.fragment.AbsMsgListFragment;
import com.zenvafen.db.DBReceiveMessage;
import com.zenvafen.lib.common.SCHOOL_TYPE;
import com.zenvafen.lib.common.SchoolTypeDB;
import com.zenvafen.lib.data.MsgItem;
import com.zenvafen.lib.utils.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void openingAMessageMarksItRead() throws Exception {
        LoginActivityTest.login("student01", "123456");
        LogUtil.setDebug(true);   // the answer to the read mark is only logged
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        ListView list = list(controller.get());
        Wait.until(() -> row(list, "国庆放假通知") > 0);
        assertEquals("未读", text(list, row(list, "国庆放假通知"), R.id.tv_status));
        assertEquals("张主任", text(list, row(list, "国庆放假通知"), R.id.tv_receiver));

        // A null view is enough here; the click reaches the list's item-click listener with just
        // the position.
        list.performItemClick(null, row(list, "国庆放假通知"), 0);
        MsgItem opened = (MsgItem) shadowOf(controller.get()).getNextStartedActivity().getSerializableExtra(MsgDetailActivity.KEY_ITEM);
        assertEquals("国庆放假通知", opened.getTitle());
        // Waits until the server has accepted the read mark; reloading any sooner could still show
        // the message as unread.
        Wait.until(() -> !ShadowLog.getLogsForTag("更改已读状态成功").isEmpty());
        controller.pause().resume();   // back from the detail: the list loads again
        Wait.until(() -> row(list, "国庆放假通知") > 0);
        assertEquals("已读", text(list, row(list, "国庆放假通知"), R.id.tv_status));
    }

    @Test
    public void sentListShowsTheReceiver() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Switches to the sent segment by clicking the view that shows its label; running the
        // looper lets the fragment change commit before the list is read.
        find(messages.getWindow().getDecorView(), "已发送").performClick();
        ShadowLooper.idleMainLooper();
        ListView list = list(messages);
        Wait.until(() -> row(list, "作业提交提醒") > 0);
        assertEquals("李同学", text(list, row(list, "作业提交提醒"), R.id.tv_receiver));
        assertEquals("已发送", text(list, row(list, "作业提交提醒"), R.id.tv_status));
    }

    @Test
    public void swipeDeleteRemovesTheRow() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        // Sets the school type before the screen is built; the other tests leave it unset.
        SchoolTypeDB.saveSchoolType(RuntimeEnvironment.getApplication(), SCHOOL_TYPE.huazhongjigong);
        ListView list = list(Robolectric.buildActivity(MessageActivity.class).setup().get());
        Wait.until(() -> row(list, "期末工作安排") > 0);
        View row = list.getAdapter().getView(row(list, "期末工作安排"), null, list);
        // Finds the delete button by its text inside a freshly built row view and clicks it
        // directly, without a swipe gesture.
        find(row, "删除").performClick();
        assertEquals(-1, row(list, "期末工作安排"));
        // Deleting also removes the local received-message row with id 1.
        assertTrue(DaoControllerCache.getDaoController(DBReceiveMessage.class).queryByField("id", 1).isEmpty());
    }

    /**
     * The list of the segment shown.
     */
    static ListView list(MessageActivity activity) {
        // Runs pending fragment work so that the fragment in the container is the current one.
        ShadowLooper.idleMainLooper();
        return ((AbsMsgListFragment<?>) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment)).getInnerListView();
    }

    /**
     * The list position (after the pull header) of the row with this title, or -1.
     */
    @SuppressWarnings("unchecked")
    static int row(ListView list, String title) {
        ListAdapter adapter = list.getAdapter();
        // Unwraps header and footer wrappers, however many there are, until the message adapter is
        // reached.
        while (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        SuperSimpleAdapter<MsgItem> messages = (SuperSimpleAdapter<MsgItem>) adapter;
        for (int i = 0; i < messages.getSrcCount(); i++) {
            if (title.equals(messages.getSrcItem(i).getTitle())) {
                // Source index i sits at list position i+1; for example, the first message, at
                // index 0, is at position 1, just after the header.
                return i + 1;
            }
        }
        return -1;
    }

    static String text(ListView list, int position, int id) {
        return Apps.text(list.getAdapter(), position, list, id);
    }

    /**
     * The view under root that shows this text, or null.
     */
    static TextView find(View root, String text) {
        // Searches depth first, a parent before its children, and returns the first match in child
        // order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Also returns null when root is neither a matching TextView nor a ViewGroup.
        return null;
    }
}
