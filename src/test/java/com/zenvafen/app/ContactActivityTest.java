/*
 * Exercises the contacts screen against the test server. It reaches the screen from the find tab,
 * filters by the search box and starts a phone call. It filters by a department picked in the
 * bottom-dialog picker or passed in the opening intent. It also refills the list after a
 * department is picked once paging has run out. The list and row helpers are also used by
 * ChooseContactActivityTest: list runs the looper and returns the inner ListView, and row finds a
 * contact's position by name beneath any adapter wrappers.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velsaza.adapter.SuperSimpleAdapter2;
import com.zenvafen.app.netdata.ListContactsV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Test
    public void findOpensTheDepartmentWhereSearchAndCallWork() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_find).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.contactItem).performClick();
        ContactActivity contacts = Apps.started(main, ContactActivity.class);
        ListView list = list(contacts);
        Wait.until(() -> row(list, "李同学") > 0);   // 信息工程系 and its class
        ((EditText) contacts.findViewById(R.id.searchEdit)).setText("李");
        // Typing filters the list at once: the match becomes the first row after the header
        // (position 1), and the other contact is gone (-1).
        assertEquals(1, row(list, "李同学"));
        assertEquals(-1, row(list, "王老师"));

        // The call permission is granted before the tap, because the dialog item chosen below
        // starts an ACTION_CALL intent.
        shadowOf(contacts.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        list.performItemClick(null, row(list, "李同学"), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);   // 手机号
        Intent call = shadowOf(contacts).getNextStartedActivity();
        // The call goes straight out as ACTION_CALL with a tel: URI holding the contact's number.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    @Test
    public void departmentPickerListsAnotherDepartment() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ListView list = list(contacts);
        Wait.until(() -> row(list, "王老师") > 0);
        contacts.findViewById(R.id.selectePartment).performClick();
        ShadowLooper.idleMainLooper();
        // The picker opens after posted work runs. Waiting on the dialog's type skips any other
        // dialog that may be the latest.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof BottomDialog);
        // The picker's list is found by walking the dialog window's view tree.
        ListView departments = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        departments.performItemClick(null, 0, 0);   // 交通职业技术学院
        departments.performItemClick(null, 2, 0);   // its 学院办公室 (after "(全部)" and 信息工程系)
        Wait.until(() -> row(list, "张主任") > 0);
        assertEquals(-1, row(list, "王老师"));
        // The picker button's text shows the chosen department.
        assertEquals("学院办公室", ((TextView) contacts.findViewById(R.id.selectePartment)).getText().toString());
    }

    @Test
    public void aDepartmentTappedInTheContactsTabIsListed() throws Exception {
        LoginActivityTest.login("teacher01", "123456");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class)   // as LinkmanFragment.DepartmentClick
                .putExtra("title", "学院办公室").putExtra("deptId", "d12").putExtra("type", "");
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, open).setup().get();
        ListView list = list(contacts);
        Wait.until(() -> row(list, "张主任") > 0);
        // Only the department passed in the intent is listed, so a contact outside it is absent.
        assertEquals(-1, row(list, "王老师"));
        assertEquals("学院办公室", ((TextView) contacts.findViewById(R.id.selectePartment)).getText().toString());
    }

    @Test
    public void aDepartmentPickedAfterTheLastPageListsItsPeople() throws Exception {
        LoginActivityTest.login("office01", "123456");
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) contacts.findViewById(R.id.listview);
        ListView list = list(contacts);
        Wait.until(() -> row(list, "张主任") > 0);
        // This drags past the last page, and the test waits for the refresh state to end before
        // opening the picker.
        Apps.pullUp(pull);   // past the last page: nothing more
        Wait.until(() -> !pull.isRefreshing());
        contacts.findViewById(R.id.selectePartment).performClick();
        ShadowLooper.idleMainLooper();
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof BottomDialog);
        ListView departments = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        departments.performItemClick(null, 0, 0);   // 交通职业技术学院
        departments.performItemClick(null, 0, 0);   // (全部)
        // After (全部) is chosen, the list must again hold contacts from every department, even
        // though paging had ended before.
        Wait.until(() -> row(list, "李同学") > 0 && row(list, "王老师") > 0 && row(list, "张主任") > 0);
    }

    /**
     * Runs the main looper first so posted list setup has happened, then returns the ListView
     * inside the pull-to-refresh view.
     */
    static ListView list(Activity activity) {
        ShadowLooper.idleMainLooper();
        return ((PullToRefreshListView) activity.findViewById(R.id.listview)).getRefreshableView();
    }

    /**
     * The list position (after the pull header) of the contact with this name, or -1.
     */
    @SuppressWarnings("unchecked")
    static int row(ListView list, String name) {
        // The adapter may be wrapped, for example by the header wrapper the ListView adds.
        // Unwrapping repeats until the contacts adapter itself is reached.
        ListAdapter adapter = list.getAdapter();
        while (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        // The unchecked cast holds only for this screen's contacts adapter; any other adapter
        // throws ClassCastException.
        SuperSimpleAdapter2<ListContactsV2.ListContactsV2Response.DataBean> contacts =
                (SuperSimpleAdapter2<ListContactsV2.ListContactsV2Response.DataBean>) adapter;
        for (int i = 0; i < contacts.getCount(); i++) {
            // The first contact with an equal name wins, and names are compared exactly.
            if (name.equals(contacts.getSrcItem(i).getName())) {
                // One is added for the pull header: the contact at adapter index 0 is at list
                // position 1.
                return i + 1;
            }
        }
        // -1 is returned both for a missing name and for a list not yet loaded, which the
        // Wait.until loops rely on.
        return -1;
    }

    /**
     * Depth-first search returning the first ListView in child order, or null when the tree has
     * none.
     */
    private static ListView listIn(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
