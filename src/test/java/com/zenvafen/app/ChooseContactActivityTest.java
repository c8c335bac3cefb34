/*
 * Checks that a contact picked in ChooseContactActivity comes back to SendMsgActivity as a
 * receiver chip. The add-contact button starts the picker for a result. The picker is built from
 * that same intent, and one contact is tapped and confirmed. The two screens are built separately,
 * so the picker's result code and intent are handed to the sending screen through receiveResult.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenvafen.lib.view.common.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChooseContactActivityTest {

    @Test
    public void chosenContactsArriveBackAsReceivers() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        SendMsgActivity send = Robolectric.buildActivity(SendMsgActivity.class).setup().get();
        send.findViewById(R.id.addlinkman).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(ChooseContactActivity.class.getName(), pick.intent.getComponent().getClassName());

        ChooseContactActivity choose = Robolectric.buildActivity(ChooseContactActivity.class, pick.intent).setup().get();
        ListView list = ((PullToRefreshListView) choose.findViewById(R.id.listview)).getRefreshableView();
        // ContactActivityTest.row returns -1 until the contact's page has loaded, so this waits
        // for the list to fill.
        Wait.until(() -> ContactActivityTest.row(list, "李同学") > 0);
        // row already adds one for the pull header, so its value is the ListView position the
        // click needs.
        list.performItemClick(null, ContactActivityTest.row(list, "李同学"), 0);
        choose.findViewById(R.id.okBtn).performClick();
        ShadowLooper.idleMainLooper();

        // Passing the original request intent lets the sending screen match the result to its
        // request.
        shadowOf(send).receiveResult(pick.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        FlowLayout receivers = (FlowLayout) send.findViewById(R.id.flowLayout);
        assertEquals(2, receivers.getChildCount());   // the empty first view and one chip
        assertEquals("李同学", ((TextView) receivers.getChildAt(1).findViewById(R.id.text)).getText().toString());
    }
}
